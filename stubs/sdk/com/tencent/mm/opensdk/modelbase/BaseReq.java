package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request: sendReq sends one only when its arguments check. */
public abstract class BaseReq {
    public abstract boolean checkArgs();
}
