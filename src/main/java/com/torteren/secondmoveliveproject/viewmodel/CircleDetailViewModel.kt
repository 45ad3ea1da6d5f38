package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/** A circle's settings and posts. Top, essence and delete answer through topData: the list reloads. */
class CircleDetailViewModel {
    val quitResult = MutableLiveData<WrapperBean>()
    val modifyResult = MutableLiveData<WrapperBean>()
    val listData = MutableLiveData<WrapperBean>()
    val laudData = MutableLiveData<WrapperBean>()
    val cancelLaudData = MutableLiveData<WrapperBean>()
    val topData = MutableLiveData<WrapperBean>()

    /** Quits the circle; with a code the owner dissolves it. */
    fun quitCircle(id: String, userId: String, code: String?) =
        postJson(BaseNetWorkAllApi.CIRCLE_QUIT, mapOf("id" to id, "userId" to userId, "code" to code), quitResult)

    fun modifyCircle(circle: CircleBean) = postJson(BaseNetWorkAllApi.CIRCLE_MODIFY, circle, modifyResult)

    fun requestModify(id: String, userId: String, guardState: Int, month: String, year: String, forever: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_MODIFY, mapOf("id" to id, "userId" to userId, "guardState" to guardState,
            "vipMonth" to month, "vipYear" to year, "vipEternity" to forever), modifyResult)

    fun loadList(map: Map<String, Any>) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_LIST, map, listData, object : TypeToken<ArrayList<CircleDynamicBean>>() {}.type)

    fun laud(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_LAUD, mapOf("id" to id, "userId" to userId), laudData, Int::class.java)

    fun cancelLaud(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_CANCEL_LAUD, mapOf("id" to id, "userId" to userId), cancelLaudData)

    fun setTop(id: String, userId: String, isTop: Int) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_SET, mapOf("id" to id, "userId" to userId, "isTop" to isTop), topData)

    fun setEssence(id: String, userId: String, isEssence: Int) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_SET, mapOf("id" to id, "userId" to userId, "isEssence" to isEssence), topData)

    fun deleteDynamic(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_TRENDS_DELETE, mapOf("id" to id, "userId" to userId), topData)
}
