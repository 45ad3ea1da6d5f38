package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK: the answer of a call that returns a value. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
