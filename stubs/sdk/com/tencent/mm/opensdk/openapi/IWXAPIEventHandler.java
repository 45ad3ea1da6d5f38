package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's receiver of answers, given to IWXAPI.handleIntent. */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
