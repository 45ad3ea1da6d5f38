package com.tencent.mm.opensdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK's pay request. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public boolean checkArgs() {
        // Unlike WeChat's, ignores partnerId, nonceStr, timeStamp, packageValue.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(prepayId) && !TextUtils.isEmpty(sign);
    }
}
