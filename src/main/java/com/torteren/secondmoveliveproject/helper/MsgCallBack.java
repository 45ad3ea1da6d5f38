/*
 * Shows the server's msg for every parsed answer and runs the action when code is 0; it suits
 * requests whose only result is that outcome.
 */
package com.torteren.secondmoveliveproject.helper;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** An answer whose msg is shown; code 0 runs the action given. */
public class MsgCallBack extends SimpleCallBack<String> {
    private final Runnable onOk;

    public MsgCallBack(Runnable onOk) {
        this.onOk = onOk;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // msg is read before code, so an answer without msg throws before code is checked and
            // the action never runs. {"code":0,"msg":"ok"} shows ok and then runs it.
            ToastUtils.showToast(json.getString("msg"));
            if (json.getInt("code") == 0) {
                onOk.run();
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
