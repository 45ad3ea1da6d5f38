/*
 * Shows a user's profile details inside the PersonalDetailsActivity host. onAttach copies
 * fromType, the user id and sex from that activity. initView builds the gift and auth grids and
 * sends the gift and auth requests. initData sends an online-status request and fills the photo
 * strip and circle card from the serialized "data" argument. The gift response fills the info
 * tags, the labelled text views and the gift grid, and stores giftData, which the copy-account
 * click reads. The fields set in onAttach must be in place before initView and initData build
 * their request parameters.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity;
import com.torteren.secondmoveliveproject.adapter.TagAdapter;
import com.torteren.secondmoveliveproject.adapter.PersonalInfoAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.GlideUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.recy_info)
    RecyclerView recy_info;

    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;

    @BindView(R.id.recyclerviewAuth)
    RecyclerView recyclerviewAuth;

    /**
     * Both adapters are built over giftListBeans and authList themselves, so the callbacks refill
     * those same lists in place (clear, then addAll) and call notifyDataSetChanged instead of
     * assigning new lists.
     */
    BaseRVAdapter giftAdapter;
    BaseRVAdapter authAdapter;
    List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();
    List<UserAuth.DataBean> authList = new ArrayList<>();
    /**
     * Stays null until a gift response with code 0 is parsed; the copy-account listener returns
     * early while it is null.
     */
    PersonalDataGiftBean giftData;

    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;

    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;

    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;

    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;

    @BindView(R.id.tv_shengao)
    TextView tv_shengao;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvAccount)
    TextView tvAccount;

    @BindView(R.id.tvIncome)
    TextView tvIncome;

    @BindView(R.id.tvEducation)
    TextView tvEducation;

    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.tvCopyAccount)
    TextView tvCopyAccount;

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;

    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;
    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;
    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;
    /**
     * Set in initData from the "data" argument and read later by the circle click listener for
     * isJoin and minGroupId.
     */
    public GetOtherUserDataBean.DataBean data;
    /**
     * Copied from the host activity; 1 selects the male age tag and any other value selects the
     * female one.
     */
    public int sex;
    /**
     * Replaced by the region from a successful online-status response, or set to an empty string
     * when that request fails.
     */
    String address = "未知";

    private TagAdapter photoAdapter;
    private String fromType;
    private String userId;

    /**
     * The context is cast to PersonalDetailsActivity, so attaching this fragment to any other host
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PersonalDetailsActivity activity = (PersonalDetailsActivity) context;
        fromType = activity.fromType;
        userId = activity.userid;
        sex = activity.sex;
    }

    /**
     * True unless the reported onlinestatus is 2; set to false when the online-status request
     * fails.
     */
    boolean isOnline;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public final void initData() {

        // Queries online status for userId; calling toString on it throws NullPointerException if
        // the activity's userid was null.
        EasyHttp.get(BaseNetWorkAllApi.getUserOnLine)
                .accessToken(true)
                .timeStamp(true)
                .params("ids",userId.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject datas = new JSONObject(data);
                            int code = datas.getInt("code");
                            // Only code 0 is parsed, and only the first entry of a non-empty data
                            // list is used.
                            if (code == 0) {
                                Gson gson = new Gson();
                                UserOnlineBean onlineBean = gson.fromJson(data, UserOnlineBean.class);
                                if (onlineBean.getData() != null && onlineBean.getData().size() > 0) {
                                    int onlinestatus = onlineBean.getData().get(0).getOnlinestatus();
                                    // Example: onlinestatus 2 gives false; 1 or any other value
                                    // gives true.
                                    isOnline = onlinestatus != 2;
                                    // String concatenation turns a null region into the text
                                    // "null" rather than null.
                                    address = ""+onlineBean.getData().get(0).getRegion() ;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        isOnline = false;
                        address = "";
                    }
                });

       // A missing argument bundle or missing "data" key leaves data null, and the next line then
       // throws NullPointerException.
       data = (GetOtherUserDataBean.DataBean) getArguments().getSerializable("data");


        if (!TextUtils.isEmpty(data.getXingxiang())) {
            // Example: "a.jpg,b.jpg" splits into two photo entries; the copy into a new ArrayList
            // gives the adapter a resizable list, since Arrays.asList is fixed-size.
            List<String> list = Arrays.asList(data.getXingxiang().split(","));


            photoAdapter = new TagAdapter(requireActivity(), new ArrayList<>(list));

            // isVip is true for any value other than "0", including null, because
            // TextUtils.equals(null, "0") is false.
            photoAdapter.isVip = !TextUtils.equals(UserHelper.getUserInfo(requireActivity())
                    .getData().getVipMap().getIsVip(), "0");

            rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);
        }


        // A null or empty minGroupId hides the whole circle card, so the text and cover are only
        // set when a group id exists.
        if (TextUtils.isEmpty(data.minGroupId)) {
            clCircle.setVisibility(View.GONE);
        } else {
            clCircle.setVisibility(View.VISIBLE);
            // Example: trendsNum 12 shows "12条帖子".
            tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
            tvCircleNick.setText(data.minGroupName);
            ImageLoader.loadImage(data.groupHeads, ivCircleCover);
        }
    }

    /**
     * Passed to the activity's startActivityForResult, so the join result goes to
     * PersonalDetailsActivity's onActivityResult and not to this fragment.
     */
    private static final int REQUEST_JOIN = 10;

    @Override
    public final void initView() {
        // Gifts are shown four per row.
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        giftAdapter = new BaseRVAdapter(getActivity(), giftListBeans) {
            @Override
            public final int getLayoutId(int viewType) {
                return R.layout.recy_liwu_item;
            }

            @Override
            public final void onBind(RecyclerViewHolder holder, int position) {
                ImageView iv_giftView = holder.getImageView(R.id.iv_giftView);
                TextView num = holder.getTextView(R.id.tv_giftNum);
                GlideUtils.loadImage(PersonalDataFragment.this.getActivity(), "" + giftListBeans.get(position).getPicture(), iv_giftView);
                // Example: giftnum 3 shows "x3".
                num.setText("x" + giftListBeans.get(position).getGiftnum());

            }
        };
        recyc_liwu_view.setAdapter(giftAdapter);

        recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        authAdapter = new BaseRVAdapter(getActivity(), authList) {
            @Override
            public final int getLayoutId(int viewType) {
                return R.layout.item_user_auth_layout;
            }

            @Override
            public final void onBind(RecyclerViewHolder holder, int position) {
                holder.getTextView(R.id.tvAuthName).setText(authList.get(position).getAuthName());
                // status 2: authenticated, show the coloured logo
                if (2 == authList.get(position).getStatus()) {
                    GlideUtils.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(position).getLogo(), holder.getImageView(R.id.ivIcon));
                } else {
                    GlideUtils.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(position).getBlackLogo(), holder.getImageView(R.id.ivIcon));
                }
            }
        };
        recyclerviewAuth.setAdapter(authAdapter);

        // "self" sends userDataBean.userId, and any other fromType sends the id from the activity.
        // When fromType is null, no userid parameter is sent at all.
        HttpParams params = new HttpParams();
        if (fromType != null) {
            if (fromType.equals("self")) {
                params.put("userid", "" + userDataBean.userId);
            } else {
                params.put("userid", "" + userId);
            }
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Loading is dismissed before the finishing check, so it closes even when
                        // the activity is on its way out; a detached fragment has none.
                        hideLoading();
                        if (getActivity() != null && !getActivity().isFinishing()) {

                            try {
                                // Tags are collected in display order: ID, sex and age, then each
                                // filled profile field.
                                List<String> tags = new ArrayList<>();
                                JSONObject datas = new JSONObject(data);
                                int code = datas.getInt("code");
                                if (code == 0) {
                                    Gson gson = new Gson();
                                    giftData = gson.fromJson(data, PersonalDataGiftBean.class);

                                    List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = giftData.getData().getGiftList();
                                    giftData.getData().getBiaoqian();

                                    // The list is cleared before the refill so that a repeated
                                    // response does not duplicate gifts.
                                    giftListBeans.clear();

                                    // The first tag comes from the host activity's data, so that
                                    // data must be non-null here; the check at 332 is not applied
                                    // to this line.
                                    tags.add("ID:"+((PersonalDetailsActivity)getActivity()).data.getUsercode());
                                    // Example: sex 1 and age 25 give "男·25岁"; sex 2 and age 25
                                    // give "女·25岁".
                                    if (sex == 1) {
                                        tags.add("男·"+giftData.getData().getAge() + "岁");
                                    } else {
                                        tags.add("女·"+giftData.getData().getAge() + "岁");
                                    }

                                    // Education, address, income, height and job each update their
                                    // text view and add a tag only when the value is non-null and
                                    // non-empty.
                                    if (giftData.getData().getXueli() != null) {
                                        if (!giftData.getData().getXueli().equals("")) {
                                            tvEducation.setText("学历: " + giftData.getData().getXueli());
                                            tags.add("学历  " + giftData.getData().getXueli());
                                        }
                                    }

                                    if (giftData.getData().getAddress() != null) {
                                        if (!giftData.getData().getAddress().equals("")) {
                                            tvAddress.setText("现居: " + giftData.getData().getAddress());
                                            tags.add("现居  "+giftData.getData().getAddress());
                                        }
                                    }

                                    if (giftData.getData().getNianshouru() != null) {
                                        if (!giftData.getData().getNianshouru().equals("")) {
                                            tvIncome.setText("年收入: " + giftData.getData().getNianshouru());
                                            tags.add("年收入  "+giftData.getData().getNianshouru());
                                        }
                                    }
                                    if (giftData.getData().getAddress() != null) {
                                        if (!giftData.getData().getAddress().equals("")) {
                                            tvAddress.setText("现居: " + giftData.getData().getAddress());
                                        }
                                    }


                                    // Constellation is checked only for null, so an empty string
                                    // still sets the label and adds a tag with no value.
                                    if (giftData.getData().getXingzuo() != null) {
                                        tv_xingzuo.setText("星座：" + giftData.getData().getXingzuo());
                                        tags.add("星座  "+giftData.getData().getXingzuo());
                                    }

                                    if (giftData.getData().getShengao() != null) {
                                        if (!giftData.getData().getShengao().equals("")) {
                                            tv_shengao.setText("身高：" + giftData.getData().getShengao());
                                            tags.add("身高  "+giftData.getData().getShengao());
                                        }
                                    }

                                    if (giftData.getData().getZhiye() != null) {
                                        if (!giftData.getData().getZhiye().equals("")) {
                                            tv_zhiye.setText("职业：" + giftData.getData().getZhiye());
                                            tags.add("职业  "+giftData.getData().getZhiye());
                                        }
                                    }

                                    // The attribute tag needs both the activity's data and a
                                    // non-empty definition.
                                    if (((PersonalDetailsActivity) getActivity()).data != null && !TextUtils.isEmpty(((PersonalDetailsActivity) getActivity()).data.definition)) {
                                        tags.add("属性：" + ((PersonalDetailsActivity) getActivity()).data.definition);
                                    }

                                    // The account number is shown in tvAccount but never added to
                                    // the tags.
                                    if (giftData.getData().getAccountNumber() != null) {
                                        if (!giftData.getData().getAccountNumber().equals("")) {
                                            tvAccount.setText("账号：" +  giftData.getData().getAccountNumber());
                                        }
                                    }

                                    // Vertical scrolling is turned off, so the grid does not
                                    // scroll on its own and lays out every tag in rows of four;
                                    // for example, 7 tags give 2 rows.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4){
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    };

                                    recy_info.setLayoutManager(gridLayoutManager);
                                    PersonalInfoAdapter infoAdapter = new PersonalInfoAdapter(tags);
                                    recy_info.setAdapter(infoAdapter);

                                    tv_ziliaoOne.setText("" + giftData.getData().getAge());
                                    // giftList comes straight from the response; addAll throws
                                    // NullPointerException if it is null.
                                    giftListBeans.addAll(giftList);

                                    giftAdapter.notifyDataSetChanged();


                                    // Shows the empty state when no gifts arrived and hides the
                                    // state layout otherwise. The null checks cover views that
                                    // were cleared by unbind.
                                    if (giftAdapter.getItemCount() == 0) {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.VISIBLE);
                                            stateLayout.showEmpty();
                                        }
                                    } else {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A non-zero code shows the server's msg text, and the lists
                                    // and views are left unchanged.
                                    ToastUtils.showToast(datas.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request dismisses the loading indicator and shows the error
                        // state in place of the gift grid.
                        hideLoading();
                        if (stateLayout != null) {
                            stateLayout.showError();
                        }
                    }
                });


        // The auth endpoint takes the key "userId", where the gift endpoint takes "userid". The
        // fromType rules are the same, including no parameter when fromType is null.
        HttpParams authParams = new HttpParams();
        if (fromType != null) {
            if (fromType.equals("self")) {
                authParams.put("userId", "" + userDataBean.userId);
            } else {
                authParams.put("userId", "" + userId);
            }
        }

        // This request sets neither accessToken nor timeStamp, unlike the other two.
        EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS)
                .params(authParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // optInt returns 0 when "code" is missing, so a response without a
                            // code is treated as a success.
                            if (object.optInt("code") == 0) {
                                Gson gson = new Gson();
                                UserAuth userAuth = gson.fromJson(data, UserAuth.class);
                                authList.clear();
                                // A null data list in the parsed UserAuth makes addAll throw
                                // NullPointerException after the list has already been cleared.
                                authList.addAll(userAuth.getData());
                                authAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });


        // Copies the account number that the gift request stored in giftData, once it has.
        tvCopyAccount.setOnClickListener(v -> {
            if (giftData == null) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(giftData.getData().getAccountNumber());
            ToastUtils.showToast("账号已复制");
        });


        // isJoin 1 opens the join screen with REQUEST_JOIN through the activity; any other value
        // opens the circle detail screen directly.
        clCircle.setOnClickListener(v -> {
            if (data.isJoin == 1) {
                requireActivity().startActivityForResult(new Intent(requireActivity(), GroupJoinActivity.class).putExtra("circle_id", data.minGroupId), REQUEST_JOIN);
            } else {
                startActivity(new Intent(requireActivity(), CircleDetailActivity.class).putExtra("circle_id", data.minGroupId));

            }
        });
    }


}
