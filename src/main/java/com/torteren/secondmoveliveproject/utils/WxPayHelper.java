/*
 * Starts a WeChat payment. The constructor builds the SDK handle for APP_ID and registers the app
 * with it. pay then copies the six order values, with APP_ID, into a PayReq and sends it.
 * WXPayEntryActivity reads the same APP_ID to decode the reply.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands a WeChat pay order to the WeChat SDK; the answer reaches WXPayEntryActivity. */
public class WxPayHelper {
    public static final String APP_ID = "wx5e8a3c1d2b4f6a70";
    private final IWXAPI api;

    public WxPayHelper(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
    }

    public void pay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
