/*
 * Shows a preview of a group (cover, intro, price, online members, sign-ins and a diamond pool)
 * and lets the user join it, either free or by paying through Alipay or WeChat, or quit it.
 * onCreate first wires observers on the GroupViewModel results, then starts everything with one
 * group-info request built from the circle_id extra. That result either forwards an already joined
 * user into the group chat, or fires the preview request and fills the header. The join button
 * posts a free or a paid join request, and a paid result is handed to WeChat or to Alipay on a
 * worker thread. Both payment paths end by requesting group info again and posting
 * CircleRefreshListEvent.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.by.im.event.QuitGroupEvent
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.group.SignAdapter
import com.torteren.secondmoveliveproject.adapter.group.UserAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.databinding.GroupJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleDetailViewModel
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.torteren.secondmoveliveproject.utils.PayResult
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class GroupJoinActivity : BaseActivityNew() {
    private lateinit var binding: GroupJoinBinding
    private lateinit var circleDetailVM: CircleDetailViewModel
    private lateinit var groupVM: GroupViewModel
    private lateinit var userAdapter: UserAdapter
    /**
     * Sent with the preview request; at 1 the member and sign-in lists are replaced instead of
     * appended to. No code in this class changes it, so every preview replaces both lists.
     */
    private var page = 1

    private lateinit var signAdapter: SignAdapter
    /**
     * Null until the first successful group-info result; every click and payment handler returns
     * early while it is null.
     */
    private var groupInfo: GroupInfoBean? = null
    private var wxPayHelper: WxPayHelper? = null
    /**
     * Set by the group-info result and read by the join button to choose between the free and the
     * paid request.
     */
    private var isFree: Boolean = false
    /**
     * Comes from the circle_role extra and is only consulted when fromCircle is true; there, 2
     * hides both the quit and the enter areas.
     */
    private var role: Int = 0
    /**
     * Comes from the circle_from extra; when false, an already joined user is sent straight to the
     * chat instead of seeing the preview.
     */
    private var fromCircle: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)

        // Needed so onWxPayEvent below receives the WeChat payment result; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this)

        // Alipay is preselected, so a paid join needs no tap on the payment options; the two
        // option listeners below keep exactly one of them selected.
        binding.ivZfb.isSelected = true

        wxPayHelper = WxPayHelper(this)
        circleDetailVM = CircleDetailViewModel()
        groupVM = GroupViewModel()
        // Fills the member grid, the task panel and the sign-in list from the preview request
        // fired in the groupInfoResult observer; a non-zero code only shows its message.
        groupVM.previewResult.observe(this){
            if (it.code==0) {
                val data = it.data as GroupPreviewBean
                val users = userAdapter.list
                // Only members with onlinestatus 1 are shown; the first page replaces them.
                if (page == 1) {
                    users.clear()
                }
                users.addAll(data.allGroupUser.filter { it.onlinestatus==1 })
                userAdapter.notifyDataSetChanged()
                // The task panel is updated only when the response carries a jackpot; taskType 1
                // gets the image-and-text post label, 3 the voice post label, and any other value
                // the video post label.
                data.rongMinGroupJackpot?.let {
                    binding.tvModel.text = when (it.taskType) {
                        1 -> "发布图文帖子"
                        3 -> "发布语音帖子"
                        else -> "发布视频帖子"
                    }
                    binding.tvBrowserNum.text = "${it.visitNum}"
                    binding.tvSignInNum.text = "${it.signinNum}"
                    binding.tvOnlienNum.text = "${it.onlineNum}"
                    binding.tvDiamond.text = "${it.surplusDia}"
                    // The prize pool shows the women's amount for users with sex 2 and the men's
                    // amount for every other value.
                    if (UserHelper.getUserInfo(this).data.getSex() == 2) {
                        binding.tvPrizePool.text = "${it.woManDia}"
                    } else {
                        binding.tvPrizePool.text = "${it.manDia}"
                    }
                    // The bar spans remaining plus received diamonds and is filled up to the
                    // remaining part; for example, surplusDia 30 and receiveDia 70 give 30 out of
                    // 100.
                    binding.pbDiamond.max = (it.surplusDia + it.receiveDia)
                    binding.pbDiamond.progress = it.surplusDia
                }
                if (page == 1) {
                    signAdapter.list.clear()
                }
                signAdapter.list.addAll(data.signInList)
                signAdapter.notifyDataSetChanged()
            }else{
                ToastUtils.showToast(it.msg)
            }
        }

        // Decides whether to leave for the chat, adjusts the quit and enter areas, then requests
        // the preview and fills the header and price. It runs again after a successful payment or
        // free join, because those paths call getGroupInfo.
        groupVM.groupInfoResult.observe(this){

            if (it.code == 0) {
                groupInfo = it.data as GroupInfoBean?
                groupInfo ?: return@observe
                // When opened from a circle, the user stays on this screen even when joined. Role
                // 2 hides both actions; otherwise a joined user (isJoin 2) sees quit instead of
                // enter, and any other case keeps the layout's visibility.
                if (fromCircle) {
                    if (role == 2) {
                        binding.llQuit.visibility = View.GONE
                        binding.clEnter.visibility = View.GONE
                    } else {
                        if (groupInfo!!.isJoin == 2) {
                            binding.llQuit.visibility = View.VISIBLE
                            binding.clEnter.visibility = View.GONE
                        }
                    }
                } else {
                    // When not opened from a circle, a joined user skips the preview. The group's
                    // shortId is saved as the user's society only if none is stored, the caller
                    // gets RESULT_OK, and the group chat opens with chatType 2 plus the group's
                    // id, name and face URL.
                    if (groupInfo!!.isJoin == 2) {
                        // Remember the joined society if the user has none stored yet
                        if (UserHelper.getUserInfo(this).data.societyShortId.isNullOrBlank()) {
                            val user = UserHelper.getUserInfo(this)
                            user.data.societyShortId = groupInfo!!.shortId
                            UserHelper.saveUserInfo(this, user)
                        }
                        // setResult comes before finish so the caller receives RESULT_OK; finish
                        // only schedules the close, so the chat launch below still runs.
                        setResult(RESULT_OK)
                        finish()

                        val bundle = Bundle()
                        bundle.putInt("chatType", 2)
                        bundle.putString("chatId", groupInfo!!.id.toString())
                        bundle.putString("chatName", groupInfo!!.minGroupName)
                        bundle.putString("faceUrl", groupInfo!!.groupHeads)
                        TUICore.startActivity("GroupChatActivity", bundle)
                        return@observe
                    }
                }

                // The response reaches previewResult through GroupPreviewCallback; the JSON body
                // carries the user and group ids, the current page and a page size of 10.
                val map = HashMap<String, Any>()
                val userId = UserHelper.getUserInfo(this).data.id.toString()
                val groupId = groupInfo!!.id.toString()
                map.put("userId", userId)
                map.put("societyId", groupId)
                map.put("page", page)
                map.put("pageSize", 10)
                val json = Gson().toJson(map)
                val request = EasyHttp.post(BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL).upJson(json)
                request.execute(groupVM.GroupPreviewCallback())

                ImageLoader.loadImage(groupInfo!!.groupHeads, binding.ivCover)
                binding.tvIntro.text = groupInfo!!.content
                binding.tvTitle.text = groupInfo!!.minGroupName
                binding.tvCircleId.text = "ID: ${(groupInfo!!.shortId)}"
                // isMoney 1 makes the group free for everyone; otherwise the price for the user's
                // sex decides, and blank, "0" or "0.0" count as free. For example, sex 1 with
                // nanMoney "0.0" is free, while nanMoney "9.9" shows 9.9; a sex other than 1 or 2
                // is always free.
                isFree = if (groupInfo!!.isMoney == 1) {
                    true
                } else {
                    when (UserHelper.getUserInfo(this).data.getSex()) {
                        1 -> groupInfo!!.nanMoney.isNullOrBlank() || groupInfo!!.nanMoney == "0" || groupInfo!!.nanMoney == "0.0"
                        2 -> groupInfo!!.nvMoney.isNullOrBlank() || groupInfo!!.nvMoney == "0" || groupInfo!!.nvMoney == "0.0"
                        else -> true
                    }
                }
                if (isFree) {
                    binding.tvPrice.visibility = View.GONE
                    binding.llEarnings.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.llEarnings.visibility = View.VISIBLE
                    // Only reached for a non-free group, so a user who is not sex 1 must be sex 2
                    // here and sees nvMoney.
                    if (UserHelper.getUserInfo(this).data.getSex() == 1) {
                        binding.tvPrice.text = groupInfo!!.nanMoney
                    } else {
                        binding.tvPrice.text = groupInfo!!.nvMoney
                    }
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        // Handles the paid-join response, whose data goes to WeChat or Alipay depending on which
        // option is selected when the response arrives. Any exception while parsing or starting
        // payment is only printed.
        groupVM.payJoinResult.observe(this){
            val data = it
            if(data.code == 0){
                try {
                    val gson = Gson()
                    // For WeChat, the data is serialised back to JSON and parsed into
                    // WXPayBean.DataBean so its fields can be passed as strings; the outcome comes
                    // back through onWxPayEvent.
                    if(!binding.ivZfb.isSelected){
                        val dataBean = gson.fromJson(Gson().toJson(data.data),
                                WXPayBean.DataBean::class.java)
                        wxPayHelper?.pay(dataBean.partnerid.toString() + "",
                            dataBean.prepayid.toString() + "", dataBean.packageX.toString() + "",
                            dataBean.noncestr.toString() + "", dataBean.timestamp.toString() + "",
                            dataBean.sign.toString() + "")
                    }else{
                        if(binding.ivZfb.isSelected){
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                            // thread and passes its result map to the main thread as message
                            // 10001.
                            val runnable = Runnable {
                                val alipay = PayTask(this)
                                val result = alipay.payV2(data.data.toString(), true)
                                val msg = Message()
                                msg.what = 10001
                                msg.obj = result
                                handler.sendMessage(msg)
                            }

                            val thread = Thread(runnable)
                            thread.start()
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                ToastUtils.showToast(data.msg)
            }

        }

        // After a free join is accepted, group info is requested again and the screen closes
        // straight away.
        groupVM.freeJoinResult.observe(this){
            val data = it
            if(data.code == 0){
                if (groupInfo != null) {
                    groupVM.getGroupInfo(groupInfo!!.shortId)
                }
                ToastUtils.showToast("已申请加入店铺")
                finish()
            }else{
                ToastUtils.showToast(data.msg)
            }
        }

        // The server message is shown whatever the code; on success the screen finishes and
        // QuitGroupEvent is posted.
        groupVM.quitResult.observe(this){
            ToastUtils.showToast(it.msg)
            if(it.code==0){
                finish()
                EventBus.getDefault().post(QuitGroupEvent())
            }

        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Sends the free-join request when isFree is set, otherwise the paid-join request, whose
        // result goes to payJoinResult; nothing happens before group info has loaded.
        binding.tvSave.setOnClickListener {
            groupInfo ?: return@setOnClickListener
            if (isFree) {
                val societyShortId = groupInfo!!.shortId.toString()
                val map = HashMap<String, Any>()
                val userId = UserHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
                map["userId"] = userId
                map["shortId"] = societyShortId
                val json = Gson().toJson(map)
                val request =
                    EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN).upJson(json)
                request.execute(groupVM.ApplyFreeJoinCallback())
            } else {
                if (!binding.ivZfb.isSelected && !binding.ivWchat.isSelected) {
                    ToastUtils.showToast("请选择支付方式")
                    return@setOnClickListener
                }
                val societyShortId = groupInfo!!.shortId.toString()
                val map = HashMap<String, Any>()
                val userId = UserHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
                map["userId"] = userId
                map["shortId"] = societyShortId
                // Type 1 asks for an Alipay order and type 2 for a WeChat order, matching the
                // branches in payJoinResult.
                map["type"] = if (binding.ivZfb.isSelected) 1 else 2
                val json = Gson().toJson(map)
                val request = EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN).upJson(json)
                request.execute(groupVM.ApplyPayJoinCallback())
            }
        }

        binding.llZfb.setOnClickListener {
            binding.ivZfb.isSelected = true
            binding.ivWchat.isSelected = false
        }

        binding.llWchat.setOnClickListener {
            binding.ivZfb.isSelected = false
            binding.ivWchat.isSelected = true
        }

        binding.llQuit.setOnClickListener {
            groupInfo ?: return@setOnClickListener
            groupVM.quitGroup(groupInfo!!.id.toString())
        }

        // The adapters are created before the request at the end of onCreate, because the
        // previewResult observer uses them.
        userAdapter = UserAdapter()
        binding.rvUser.adapter = userAdapter
        binding.rvUser.layoutManager = GridLayoutManager(this, 5)

        signAdapter = SignAdapter(this)
        binding.rvSign.adapter = signAdapter
        binding.rvSign.layoutManager = LinearLayoutManager(this)




        // A missing circle_id leaves the screen empty: the listeners are wired, but nothing is
        // requested.
        fromCircle = intent.getBooleanExtra("circle_from", false)
        role = intent.getIntExtra("circle_role", 0)
        val id = intent.getStringExtra("circle_id")
        id ?: return
        groupVM.getGroupInfo(id)
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread after a WeChat payment. Only a successful result refreshes group
     * info (which can open the chat, as above) and tells circle lists to refresh for this group
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        if (event.isResult()) {
            groupInfo ?: return
            groupVM.getGroupInfo(groupInfo!!.shortId)
            EventBus.getDefault().post(CircleRefreshListEvent(groupInfo!!.id.toString()))
        }
    }


    // Receives the Alipay result posted from the payment thread
    private val handler = object : Handler() {

        // Only message 10001 is handled; the map is wrapped in PayResult, and only status 9000
        // counts as success, triggering the same refresh as a WeChat success. Any other status is
        // logged and shows a long failure toast.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                10001 -> {@Suppress("UNCHECKED_CAST")
            val result = msg.obj as Map<String?, String?>
                val payResult = PayResult(result)
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    groupInfo ?: return
                    groupVM.getGroupInfo(groupInfo!!.shortId)
                    EventBus.getDefault().post(CircleRefreshListEvent(groupInfo!!.id.toString()))
                } else {
                    Log.e("===支付失败===", "==" + payResult)
                    ToastUtil.toastLongMessage("支付失败")
                }
            }
            }
        }
    }

    companion object

}
