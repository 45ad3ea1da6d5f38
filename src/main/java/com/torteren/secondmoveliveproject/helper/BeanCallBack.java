/*
 * Turns a JSON answer into a typed bean for a consumer, or shows the server's msg when code is not
 * 0. The string is parsed twice: first as a JSONObject to read code, then whole by Gson into the
 * given type. That type must therefore match the full answer, not just its data.
 */
package com.torteren.secondmoveliveproject.helper;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** An answer read as a bean of the type given and handed on when its code is 0; else its msg is shown. */
public class BeanCallBack<T> extends SimpleCallBack<String> {
    private final Class<T> type;
    private final Consumer<T> onOk;

    public BeanCallBack(Class<T> type, Consumer<T> onOk) {
        this.type = type;
        this.onOk = onOk;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject json = new JSONObject(s);
            if (json.getInt("code") == 0) {
                onOk.accept(new Gson().fromJson(s, type));
            } else {
                ToastUtils.showToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
