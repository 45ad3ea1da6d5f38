package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK: receives the custom messages of the groups its client is in. */
public interface V2TIMGroupMessageListener {
    void onRecvGroupCustomMessage(String groupId, String senderId, byte[] customData);
}
