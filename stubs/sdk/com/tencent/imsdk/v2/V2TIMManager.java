package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's manager (the IM service can't be had here): it keeps the
 * signed-in user's IM profile in this process and answers each call's callback at once.
 */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }
}
