/*
 * Runs a two-step sign-in: the phone number is posted, and the returned data object replaces the
 * stored user row. Only then is the profile requested with the access token and saved, and the
 * screen named by EXTRA_NEXT is started before this one closes. The loading indicator goes up once
 * in login and stays up across both requests. The non-zero code, JSONException and error branches
 * hide it, as does loadProfile's success.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DatabaseManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with a phone number: the backend answers the user's row with its token, then the
 * profile is stored, and the screen that sent the user here (EXTRA_NEXT) opens again.
 */
public class QuickLoginActivity extends BaseActivity {
    /**
     * Key of a Parcelable Intent extra; when it is absent, a successful sign-in just finishes this
     * screen.
     */
    public static final String EXTRA_NEXT = "next";
    private EditText etPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    @Override
    public void initData() {
    }

    private void login() {
        showLoading();
        // The phone is sent as typed after trimming, with no format or empty check here.
        EasyHttp.post(BaseNetWorkAllApi.APP_PHONE_LOGIN)
                .params("phone", etPhone.getText().toString().trim())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // optInt yields 0 when "code" is missing, so a reply without a code
                            // counts as success and goes on to read "data".
                            if (json.optInt("code") != 0) {
                                hideLoading();
                                ToastUtils.showToast(json.optString("msg"));
                                return;
                            }
                            UserDataBeanDao dao = DatabaseManager.getDatabase(QuickLoginActivity.this, "USER_DATA_BEAN").getUserDataBeanDao();
                            // Clearing the table before inserting keeps a single user row, so a
                            // previous account's row cannot survive a new sign-in.
                            dao.deleteAll();
                            // getJSONObject throws when "data" is missing or not an object. That
                            // lands in the catch below, which hides loading and shows the
                            // exception text.
                            dao.insertOrReplace(new Gson().fromJson(json.getJSONObject("data").toString(), UserDataBean.class));
                            // Loading is deliberately left up here; loadProfile's callbacks hide
                            // it.
                            loadProfile();
                        } catch (JSONException e) {
                            hideLoading();
                            ToastUtils.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    private void loadProfile() {
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_INFO)
                .accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        // The raw reply is handed to UserHelper before navigation, so the next
                        // screen starts only after the save.
                        UserHelper.saveUserData(QuickLoginActivity.this, s);
                        Intent next = getIntent().getParcelableExtra(EXTRA_NEXT);
                        if (next != null) {
                            startActivity(next);
                        }
                        // finish runs whether or not a next Intent was given.
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
