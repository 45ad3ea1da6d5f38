/*
 * Requests a circle's changes and posts through postJson, which sends a JSON body with the user's
 * token and parses the reply into the LiveData it is given. Each request kind has its own
 * LiveData, with two exceptions. Top, essence and delete share topData through post. Both modify
 * calls share modifyResult. The class holds no other state: callers start a request and observe
 * the matching LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.*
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
        postJson(CIRCLE_QUIT, mapOf("id" to id, "userId" to userId, "code" to code), quitResult)

    fun modifyCircle(circle: CircleBean) = postJson(CIRCLE_MODIFY, circle, modifyResult)

    /**
     * Sends only the guard and VIP price fields, not a whole CircleBean, to the same endpoint as
     * modifyCircle.
     */
    fun requestModify(id: String, userId: String, guardState: Int, month: String, year: String, forever: String) =
        postJson(CIRCLE_MODIFY, mapOf("id" to id, "userId" to userId, "guardState" to guardState,
            "vipMonth" to month, "vipYear" to year, "vipEternity" to forever), modifyResult)

    /**
     * Reads data as a list of CircleDynamicBean through the TypeToken; the filter and paging
     * entries in map pass through unchanged.
     */
    fun loadList(map: Map<String, Any>) =
        postJson(CIRCLE_TRENDS_LIST, map, listData, object : TypeToken<ArrayList<CircleDynamicBean>>() {}.type)

    /**
     * Liking reads data as an Int; cancelling uses the same endpoint with cancel set to 1 and
     * leaves data untyped.
     */
    fun laud(id: String, userId: String) =
        postJson(CIRCLE_TRENDS_LAUD, mapOf("id" to id, "userId" to userId), laudData, Int::class.java)

    fun cancelLaud(id: String, userId: String) =
        postJson(CIRCLE_TRENDS_LAUD, mapOf("id" to id, "userId" to userId, "cancel" to 1), cancelLaudData)

    fun setTop(id: String, userId: String, isTop: Int) = post(CIRCLE_TRENDS_SET, id, userId, "isTop" to isTop)

    fun setEssence(id: String, userId: String, isEssence: Int) =
        post(CIRCLE_TRENDS_SET, id, userId, "isEssence" to isEssence)

    fun deleteDynamic(id: String, userId: String) = post(CIRCLE_TRENDS_DELETE, id, userId)

    /**
     * Builds the body from id, userId and any extra pairs; for example, setTop(id, u, 1) posts
     * {id, userId: u, isTop: 1}.
     */
    private fun post(path: String, id: String, userId: String, vararg more: Pair<String, Any>) =
        postJson(path, mapOf("id" to id, "userId" to userId, *more), topData)
}
