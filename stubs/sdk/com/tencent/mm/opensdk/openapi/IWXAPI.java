package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK and app (not to be had here): a pay request opens the app's
 * .wxapi.WXPayEntryActivity with the answer, cancelled (-2) unless a test's own call sets paid.
 */
public class IWXAPI {
    public static boolean paid;
    private final Context context;
    private final String appId;

    public IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean sendReq(PayReq req) {
        if (!appId.equals(req.appId) || TextUtils.isEmpty(req.prepayId) || TextUtils.isEmpty(req.sign)) {
            return false;
        }
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_baseresp_errcode", paid ? 0 : -2));
        return true;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
        handler.onResp(resp);
    }
}
