package com.torteren.secondmoveliveproject.activity.mine

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback

/** The answer of setting the signed-in user's IM profile from the loaded profile. */
class SelfInfoCallback(callback: UserInfoCallback) : V2TIMCallback {
    override fun onSuccess() {
        Log.i("UserInfoCallback", "IM profile set")
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("UserInfoCallback", "IM profile not set: $code $desc")
    }
}
