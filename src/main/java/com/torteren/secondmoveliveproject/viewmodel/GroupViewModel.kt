/*
 * Sends a group's requests as form posts carrying the access token and turns each reply into a
 * value on a LiveData the screen observes. Most calls go through send with a WrapperCallback bound
 * to their own LiveData. The member list instead parses the reply straight into a
 * GroupMemberBean.ListBean. The three inner callbacks serve requests started elsewhere but still
 * fill this model's LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupMemberBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/** A group's requests; each answer reaches the screen through its LiveData. */
class GroupViewModel : ViewModel() {
    val groupInfoResult = MutableLiveData<WrapperBean>()
    val previewResult = MutableLiveData<WrapperBean>()
    val freeJoinResult = MutableLiveData<WrapperBean>()
    val payJoinResult = MutableLiveData<WrapperBean>()
    val quitResult = MutableLiveData<WrapperBean>()
    /**
     * Unlike the others, this holds the parsed list bean; on failure it gets an empty bean
     * carrying only the error code and message.
     */
    val listResult = MutableLiveData<GroupMemberBean.ListBean>()
    val joinResult = MutableLiveData<WrapperBean>()
    val memberResult = MutableLiveData<WrapperBean>()
    val noticeResult = MutableLiveData<WrapperBean>()

    /** By the group's id or its short id. */
    fun getGroupInfo(id: String?) = send(BaseNetWorkAllApi.GROUP_INFO, WrapperCallback(groupInfoResult, GroupInfoBean::class.java), "id" to id)

    fun quitGroup(id: String) = send(BaseNetWorkAllApi.GROUP_QUIT, WrapperCallback(quitResult), "id" to id)

    /**
     * Asks for pages of ten members; page is passed on exactly as the caller gives it.
     */
    fun loadMembers(id: Int, page: Int) = send(BaseNetWorkAllApi.GROUP_MEMBERS, object : SimpleCallBack<String>() {
        override fun onSuccess(t: String) {
            listResult.value = Gson().fromJson(t, GroupMemberBean.ListBean::class.java)
        }

        override fun onError(e: ApiException) {
            listResult.value = GroupMemberBean.ListBean().apply { code = e.code; msg = e.message }
        }
    }, "groupId" to id, "page" to page, "pageSize" to 10)

    /**
     * Member actions share one endpoint: type 1 admits, type 2 rejects, and removeMember uses type
     * 3.
     */
    fun checkJoin(groupId: Int, userId: Int, pass: Boolean) =
        send(BaseNetWorkAllApi.GROUP_MEMBER_ACTION, WrapperCallback(joinResult), "groupId" to groupId, "userId" to userId, "type" to if (pass) 1 else 2)

    fun removeMember(groupId: Int, userId: Int) =
        send(BaseNetWorkAllApi.GROUP_MEMBER_ACTION, WrapperCallback(memberResult), "groupId" to groupId, "userId" to userId, "type" to 3)

    fun updateNotice(groupId: String, userId: String, noticeTitle: String, noticeContent: String) =
        send(BaseNetWorkAllApi.GROUP_NOTICE, WrapperCallback(noticeResult), "groupId" to groupId, "userId" to userId,
            "noticeTitle" to noticeTitle, "noticeContent" to noticeContent)

    /**
     * Each pair becomes a form parameter through toString, so ints are sent as decimal text and a
     * null value is passed on as null.
     */
    private fun send(path: String, callBack: SimpleCallBack<String>, vararg params: Pair<String, Any?>) {
        val request = EasyHttp.post(path).accessToken(true)
        params.forEach { request.params(it.first, it.second?.toString()) }
        request.execute(callBack)
    }

    /**
     * These are inner classes so each callback reaches the LiveData of this model instance.
     */
    inner class GroupPreviewCallback : WrapperCallback(previewResult, GroupPreviewBean::class.java)

    inner class ApplyFreeJoinCallback : WrapperCallback(freeJoinResult)

    inner class ApplyPayJoinCallback : WrapperCallback(payJoinResult)

}
