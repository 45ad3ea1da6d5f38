/*
 * Loads one user's profile from APP_OTHER_USER_DATA and, on a zero code, hands the parsed data to
 * a PersonalDataFragment placed in fl_content. onCreate takes the mode and the id from the intent.
 * The fragment is added only from the network callback, so nothing shows until the answer arrives.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivityNew;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

/**
 * A user's profile, opened as "self" (the default) or as "other" with "userid": loads that user,
 * then shows PersonalDataFragment with the user's data.
 */
public class PersonalDetailsActivity extends BaseActivityNew {
    public String fromType;
    public String userid;
    public int sex;
    public GetOtherUserDataBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate has already finished the activity, the layout and the request are
        // skipped.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_personal_details);
        initRootView(findViewById(R.id.fl_content));
        // Anything but "other", including a missing extra, means "self".
        fromType = "other".equals(getIntent().getStringExtra("isSelfOrOther")) ? "other" : "self";
        // Self mode turns the stored userId into text, so 42 becomes "42". Other mode with no
        // "userid" extra leaves null, which PostRequest sends as an empty field.
        userid = fromType.equals("self") ? "" + UserHelper.getUserDataBean(this).userId : getIntent().getStringExtra("userid");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_OTHER_USER_DATA)
                .params("userid", userid)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A body that is not valid JSON makes Gson throw here, and nothing catches
                        // it.
                        GetOtherUserDataBean bean = new Gson().fromJson(s, GetOtherUserDataBean.class);
                        if (bean.getCode() != 0) {
                            hideLoading();
                            ToastUtils.showToast(bean.getMsg());
                            return;
                        }
                        data = bean.getData();
                        sex = data.sex;
                        Bundle args = new Bundle();
                        args.putSerializable("data", data);
                        PersonalDataFragment fragment = new PersonalDataFragment();
                        fragment.setArguments(args);
                        // commitAllowingStateLoss lets the commit go through even when the answer
                        // arrives after the state is saved, where commit() would throw.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
