package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import java.lang.reflect.Type

/** Hands an answer to [live] as a WrapperBean, its data read as [type]. */
open class WrapperCallback(private val live: MutableLiveData<WrapperBean>, private val type: Type = Any::class.java) : SimpleCallBack<String>() {
    override fun onSuccess(t: String) {
        val json = JsonParser.parseString(t).asJsonObject
        live.value = WrapperBean(json["code"].asInt, json["msg"]?.asString, Gson().fromJson(json["data"], type))
    }

    override fun onError(e: ApiException) {
        live.value = WrapperBean(e.code, e.message, null)
    }
}

/** Posts [body] as JSON with the user's token; the answer reaches [live]. */
fun postJson(path: String, body: Any, live: MutableLiveData<WrapperBean>, type: Type = Any::class.java) {
    EasyHttp.post(path).upJson(Gson().toJson(body)).accessToken(true).execute(WrapperCallback(live, type))
}
