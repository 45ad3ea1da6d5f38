package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/** Stand-in for the WeChat SDK's factory of its API object. */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context, appId);
    }
}
