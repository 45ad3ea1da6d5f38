package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's answer: errCode 0 when done, -2 when cancelled. */
public class BaseResp {
    public int errCode;
}
