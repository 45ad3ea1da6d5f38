package com.torteren.secondmoveliveproject.utils.user;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DatabaseManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;

import java.util.List;

/** The session: the profile JSON in the preferences and the user's row in the database. */
public final class UserHelper {
    private static final String KEY = "userData";

    private UserHelper() {
    }

    public static void saveUserData(Context context, String json) {
        SharedPreferencesUtils.saveString(context, KEY, json);
    }

    /** The stored profile; signed out, a profile whose data is empty. */
    public static MinePersonalBean getUserInfo(Context context) {
        MinePersonalBean bean = new Gson().fromJson(SharedPreferencesUtils.get(context).getString(KEY, "{}"), MinePersonalBean.class);
        if (bean.data == null) {
            bean.data = new MinePersonalBean.DataBean();
        }
        return bean;
    }

    public static void saveUserInfo(Context context, MinePersonalBean bean) {
        saveUserData(context, new Gson().toJson(bean));
    }

    /** The signed-in user's row; signed out, an empty row with no token. */
    public static UserDataBean getUserDataBean(Context context) {
        List<UserDataBean> rows = DatabaseManager.getDatabase(context, "USER_DATA_BEAN").getUserDataBeanDao().loadAll();
        return rows.isEmpty() ? new UserDataBean() : rows.get(0);
    }
}
