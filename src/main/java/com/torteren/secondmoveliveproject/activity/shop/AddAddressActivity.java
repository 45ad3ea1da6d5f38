/*
 * Builds a form for adding or editing a shipping address, with a three-level region picker, and
 * posts the result to the address endpoint. initView reads the intent's "type" extra. For "update"
 * it fills the form and the province, city and town ids from the passed AddressinfoBean. It then
 * parses the city.json asset and hands the list to a worker thread, which builds three
 * index-aligned lists for the picker. When the worker finishes it messages the main-thread
 * handler, which sets pickerLoaded, and only then does the region chooser open. Choosing a region
 * overwrites the ids and the shown text, and the bottom card checks the text fields and submits
 * everything.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;
import com.torteren.secondmoveliveproject.bean.CityinfoBean;
import com.torteren.secondmoveliveproject.utils.AssetUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.linwg.org.lib.LCardView;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.text_add)
    TextView text_add;
    @BindView(R.id.edit_Receiver)
    EditText editReceiver;
    @BindView(R.id.edit_telphone)
    EditText editTelphone;
    @BindView(R.id.edit_address)
    TextView edit_address;
    @BindView(R.id.edit_indoaddress)
    EditText editIndoaddress;
    @BindView(R.id.ll_bootom)
    LCardView llBootom;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Filled from the intent in update mode, then re-read from the inputs on each submit.
     */
    private String receiver;
    private String mobile;
    private String address;
    /**
     * Index-aligned with cities and districts: cities.get(i) holds the cities of provinces.get(i),
     * and districts.get(i).get(j) holds the districts of city j in province i. The picker's
     * options1, options2 and options3 index all three the same way.
     */
    List<CityinfoBean> provinces = new ArrayList<>();
    ArrayList<ArrayList<CityinfoBean>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<CityinfoBean>>> districts = new ArrayList<>();
    /**
     * The handler is created while the activity is constructed on the main thread, so the worker's
     * message is handled there. Only what == 2 changes state.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    pickerLoaded = true;
                    break;
            }
        }
    };
    /**
     * Stays false until the worker has filled all three lists; the chooser click ignores taps
     * until then.
     */
    private boolean pickerLoaded;
    /**
     * Checked for null so that one instance of the screen starts at most one loader thread.
     */
    private Thread loadThread;
    String fullAddress;
    /**
     * Sent unchanged if the user never opens the picker and the screen is not in update mode.
     */
    String provinceId = "110000";
    String cityId = "110100";
    String townId = "110101";
    /**
     * "1" while the checkbox is ticked and "2" otherwise; it is sent as-is in the status
     * parameter.
     */
    private String status = "2";
    /**
     * Set only in update mode, and put into the request only in that mode.
     */
    private String id =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The listener is registered before the update branch calls setChecked, so a bean with
        // status 1 goes through it and sets status to "1". setChecked(false) on an unticked box
        // does not fire it, and status stays "2".
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    status = "1";
                } else {
                    status = "2";
                }
            }
        });
        // The match is case-sensitive, so the "ADD" passed from the list screen leaves the form
        // blank. The activity needs a non-null "type" extra, which launch always supplies.
        if (getIntent().getStringExtra("type").equals("update")) {
            text_add.setText("修改信息");
            AddressinfoBean addressinfoBean
                    = (AddressinfoBean) getIntent().getSerializableExtra("bean");
            receiver = addressinfoBean.getReceiver();
            mobile = addressinfoBean.getMobile();
            address = addressinfoBean.getAddress();
            // The numeric ids become strings through + "" to match the String request parameters.
            provinceId = addressinfoBean.getProvinceId() + "";
            cityId = addressinfoBean.getCityId() + "";
            townId = addressinfoBean.getTownId() + "";
            if (addressinfoBean.getStatus() == 1) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
            editReceiver.setText(receiver);
            editTelphone.setText(mobile);
            editIndoaddress.setText(address);
            // The three region names are joined with no separator, the same way the picker builds
            // fullAddress.
            fullAddress = addressinfoBean.getProvince().getName() + addressinfoBean.getCity().getName() + addressinfoBean.getTown().getName();
            id = addressinfoBean.getId()+"";
            edit_address.setText(fullAddress);
        }
        String json = AssetUtils.getJson("city.json", AddAddressActivity.this);//获取assets目录下的json文件数据

        Type listType = new TypeToken<List<CityinfoBean>>() {

        }.getType();
        // Parsing runs on the main thread. Only the copying and grouping into picker lists runs on
        // the worker.
        List<CityinfoBean> list = new Gson().fromJson(json, listType);
        if (loadThread == null) {
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    provinces.addAll(list);

                    //遍历全国省/直辖市
                    for (int i = 0; i < provinces.size(); i++) {//遍历省份
                        // For each province, cityList and district_AreaList grow in step, so
                        // position j refers to the same city in both. For example, a province with
                        // two cities having 3 and 5 districts gives a cities entry of size 2 and a
                        // districts entry of [3 items, 5 items].
                        ArrayList<CityinfoBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<CityinfoBean>> district_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                        for (int j = 0; j < provinces.get(i).getList().size(); j++) {//遍历城市
                            cityList.add(provinces.get(i).getList().get(j));//添加城市
                            ArrayList<CityinfoBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                            city_AreaList.addAll(provinces.get(i).getList().get(j).getList());
                            district_AreaList.add(city_AreaList);//添加该省所有地区数据
                        }
                        // 添加城市数据
                        if (cityList.size() == 0) {
                            CityinfoBean cityinfoBean = new CityinfoBean();
                            cityinfoBean.setText("辖区");
                            cityList.add(cityinfoBean);
                        }

                        // This list is empty exactly when the province had no cities. Reusing
                        // cityList gives the third column the same placeholder.
                        if (district_AreaList.size() == 0) {
                            district_AreaList.add(cityList);//地点为空时，默认第一个区域
                        }
                        cities.add(cityList);

                        // 添加地区数据
                        districts.add(district_AreaList);
                    }
                    // Sent only after every province is added to both cities and districts, so the
                    // picker never sees lists of unequal length.
                    mHandler.sendEmptyMessage(2);
                }
            });
            loadThread.start();


        }
    }

    @Override
    public void initData() {
        // Message 1 matches no case in mHandler, so it changes no state.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @OnClick({R.id.ll_bootom, R.id.choose_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bootom:
                // Fields are checked in order. The first empty one shows a toast and returns
                // before any loading indicator appears.
                receiver = editReceiver.getText().toString();
                mobile = editTelphone.getText().toString();
                address = editIndoaddress.getText().toString();
                if (TextUtils.isEmpty(receiver)) {
                    ToastUtil.toastShortMessage("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.toastShortMessage("请输入收货人手机号");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.toastShortMessage("请输入收货人详细地址");
                    return;
                }
                // Every path after this point reaches hideLoading, through onSuccess or onError.
                showLoading();
                Map<String, String> param = new HashMap<>();
                param.put("access_token", userDataBean.token);
                param.put("receiver", receiver);
                param.put("address", address);
                param.put("mobile", mobile);
                param.put("provinceId", provinceId);
                param.put("cityId", cityId);
                param.put("townId", townId);
                param.put("status", status);
                // Add and update use the same endpoint; the request differs only by this id entry.
                if (getIntent().getStringExtra("type").equals("update")) {
                    param.put("id",id);
                }
                EasyHttp.post(BaseNetWorkAllApi.APP_ADD_ADDRESS)
                        .params(param)
                        .execute(new SimpleCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                String s = (String) o;
                                hideLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // The server's msg is shown whatever the code. The screen
                                    // closes only on code 0, so the user can correct the form and
                                    // submit again.
                                    ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                                    if (jsonObject.optInt("code") == 0) {
                                        AddAddressActivity.this.finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ApiException e) {
                                // Failures only hide the indicator. The form stays filled for
                                // another try.
                                hideLoading();
                            }
                        });
                break;
            case R.id.choose_city:
                // The picker opens only once this screen's worker has built all three lists.
                if (!pickerLoaded) {
                    break;
                }
                // A new picker is built on each tap and reads the lists as they are at that
                // moment.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(AddAddressActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = provinces.size() > 0 ?
                                provinces.get(options1).getPickerViewText()
                                : "";

                        String tx2 = cities.size() > 0

                                && cities.get(options1).size() > 0 ?

                                cities.get(options1).get(options2).getText() : "";

                        // The guard tests cities.size() but indexes districts. Both are the same
                        // size because the worker adds one entry to each per province.
                        String tx3 = cities.size() > 0

                                && districts.get(options1).size() > 0

                                && districts.get(options1).get(options2).size() > 0 ?

                                districts.get(options1).get(options2).get(options3).getText()

                                : "";
                        // The ids come from getValue on the same entries whose text was read
                        // above, so the ids always match the shown names.
                        provinceId = provinces.size() > 0 ? String.valueOf(provinces.get(options1).getValue()) : "";
                        cityId = cities.size() > 0

                                && cities.get(options1).size() > 0 ?

                                String.valueOf(cities.get(options1).get(options2).getValue()): "";

                        townId = cities.size() > 0

                                && districts.get(options1).size() > 0

                                && districts.get(options1).get(options2).size() > 0 ?

                                String.valueOf(districts.get(options1).get(options2).get(options3).getValue())

                                : "";
                        fullAddress = tx+tx2+tx3;
                        edit_address.setText(fullAddress);
                    }
                })
                        .setTitleText("城市选择")                                   //标题文字
                        .setTitleColor(Color.BLACK)             //标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.textColor))             //确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.textColor))              //取消按钮文字颜色
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)                            //显示的文本文字大小
                        .build();
                // The same three lists are passed to the picker, so the positions it returns index
                // them directly in the listener.
                pvOptions.setPicker(provinces, cities, districts);
                pvOptions.show();
                break;
        }
    }

    public static void launch(String type, AddressinfoBean bean) {
        Intent intent = new Intent(BaseAppLication.getAppContext(), AddAddressActivity.class);
        // The start uses the application context, which is not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        BaseAppLication.getAppContext().startActivity(intent);
    }
}
