/*
 * Shows the settings page for one circle, whose CircleBean arrives as the Serializable "data"
 * extra and is kept in circleBean for every handler to read. onCreate wires things in a fixed
 * order: the LiveData observers are set up before initData, because for role 2 initData posts a
 * statistics request whose callback feeds circleViewModel.statisticsData. refreshUi paints the
 * header, texts and role-based visibility from circleBean, and runs again whenever a
 * CircleInfoChangeEvent replaces the bean. The quit flow goes from the CircleSetMoreDialog label
 * to a direct quit or, for the owner, a code-input dialog; both end in vm.quitCircle. Its result
 * comes back through vm.quitResult to onQuitResult.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSettingBinding
import com.torteren.secondmoveliveproject.dialog.circle.CircleSetMoreDialog
import com.torteren.secondmoveliveproject.dialog.circle.CodeInputDialog
import com.torteren.secondmoveliveproject.dialog.CircleInviteDialog
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleDetailViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleDetailSettingActivity : BaseActivityNew() {

    private lateinit var binding: ActivityCircleSettingBinding
    private lateinit var vm: CircleDetailViewModel
    private lateinit var circleViewModel: CircleViewModel
    private lateinit var adapter: StatisticsAdapter
    /**
     * Stays null if the intent has no "data" extra; otherwise every click handler and refreshUi
     * read it, and messageEvent replaces it.
     */
    private var circleBean: CircleBean? = null

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the bean can be swapped and the
     * views redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        circleBean = event.bean
        refreshUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)
        // Registration lasts from here until onDestroy, so change events are received only while
        // this activity exists.
        EventBus.getDefault().register(this)
        initViewModels()
        initListeners()
        initStatisticsRecyclerView()
        initData()
        refreshUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initViewModels() {
        circleViewModel = CircleViewModel()
        vm = CircleDetailViewModel()
        // Both observers are bound to this activity's lifecycle, so their callbacks stop once it
        // is destroyed.
        vm.quitResult.observe(this) { onQuitResult(it) }
        circleViewModel.statisticsData.observe(this) { onStatisticsLoaded(it) }
    }

    private fun onQuitResult(bean: WrapperBean) {
        // A code of 0 counts as success. Other screens get the circle id in a CircleQuitEvent
        // before this one closes; any other code only shows the server message.
        if (bean.code == 0) {
            EventBus.getDefault().post(CircleQuitEvent(circleBean!!.id, true))
            this@CircleDetailSettingActivity.finish()
        } else {
            ToastUtils.show(bean.msg.toString())
        }
    }

    private fun onStatisticsLoaded(bean: WrapperBean) {
        if (bean.code == 0) {
            // The list is cleared first, so a repeated delivery replaces the tiles instead of
            // appending. Ten tiles are always added in this fixed order, and a null field shows as
            // "0". In the 3-column grid they fill rows of 3, 3, 3 and 1.
            val item = bean.data as CircleStatisticsBean
            adapter.list.clear()
            adapter.list.add(StatisticsAdapter.StatisticsItem("全部付费用户", item.allPayUser ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计总收入", item.allMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计守护收入", item.allGuardMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计付费相册收入", item.allTrendsMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计解锁微信收入", item.allWechatMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计会员提成", item.allVipMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计钻石提成", item.allDiaMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("累计进他人圈提成", item.allJoinOtherMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("昨日收入", item.yesterdayMoney ?: "0"))
            adapter.list.add(StatisticsAdapter.StatisticsItem("过去七日收入", item.sevenDayMoney ?: "0"))
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show(bean.msg.toString())
        }
    }

    private fun initListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }
        // 编辑资料
        binding.ivModifyInfo.setOnClickListener {
            // Each sub-screen gets the current circleBean under the same "data" key that initData
            // reads.
            startActivity(Intent(this, CircleModifyProfileActivity::class.java).putExtra("data", circleBean))
        }

        // 付费收入
        binding.llOrder.setOnClickListener {
            startActivity(Intent(this, CircleOrderActivity::class.java).putExtra("data", circleBean))
        }
        // 退出/解散圈子(圈主可解散,非圈主为退出)
        binding.llQuestion.setOnClickListener { onQuitClick(it) }
        // 成员
        binding.llMember.setOnClickListener {
            startActivity(Intent(this, CircleMemberActivity::class.java).putExtra("data", circleBean))
        }
        // 设置默认微信
        binding.llWx.setOnClickListener {
            startActivity(Intent(this, CircleWChatSetActivity::class.java).putExtra("data", circleBean))
        }
        // 设置管理员
        binding.llManager.setOnClickListener {
            startActivity(Intent(this, CircleManageActivity::class.java).putExtra("data", circleBean))
        }
        // 邀请
        binding.tvShare.setOnClickListener { onInviteClick(it) }

        // 签到设置
        binding.llSignIn.setOnClickListener {
            startActivity(Intent(this, CircleSignInSettingActivity::class.java).putExtra("data", circleBean))
        }
    }

    private fun initStatisticsRecyclerView() {
        adapter = StatisticsAdapter()
        binding.rvStatistics.adapter = adapter
        // The grid has three columns per row for the statistics tiles.
        binding.rvStatistics.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initData() {
        // If the extra is missing, the method returns before any request, so circleBean stays null
        // and refreshUi later returns early as well.
        circleBean = intent.getSerializableExtra("data") as CircleBean? ?: return
        // Statistics are requested only for role 2, the only role for which updateRoleVisibility
        // shows vStatistics. The response arrives through circleViewModel.statisticsData, so
        // initViewModels must run before this.
        if (circleBean!!.role == 2) {
            // The JSON body carries the logged-in user's id as "userId" and the circle id as
            // "groupId".
            val map = HashMap<String, Any>()
            map["userId"] = UserHelper.getUserInfo(this).data.id
            map["groupId"] = circleBean!!.id
            EasyHttp.post(BaseNetWorkAllApi.CIRCLE_STATISTICS)
                .upJson(Gson().toJson(map))
                .execute(CircleViewModel.CircleStatisticsCallback(circleViewModel))
        }
    }

    private fun refreshUi() {
        // Without a bean nothing is drawn; the views keep their layout defaults.
        val bean = circleBean ?: return
        // 封面
        ImageLoader.loadImage(bean.groupHeads, binding.ivCover)
        // 标题
        binding.tvTitle.text = bean.minGroupName
        // ID
        binding.tvCircleId.text = "ID: ${bean.shortId}"

        updateRoleVisibility()

        // The owner is the user whose id equals bean.userId. For the owner only the part of
        // createTime before the first space is shown, e.g. "A B" gives "A"; a value without a
        // space is shown whole.
        if (bean.userId == UserHelper.getUserInfo(this).data.id) {
            val date = bean.createTime.split(" ")[0]
            binding.tvAddTime.text = "${date}创建此圈子"
        } else {
            // tvExpiration is set only in the paid branch; free joiners and the owner keep
            // whatever the layout gave it.
            if (bean.isMoney == 1) {
                binding.tvAddTime.text = "免费加入圈子"
            } else {
                binding.tvAddTime.text = "付费加入圈子"
                // The period label comes from cycleNum. A value of 1 or 2 picks one of the first
                // two labels, and any other value, including 0, falls through to the last label.
                binding.tvExpiration.text = "${bean.joinTime.split(" ")[0]}-${
                if (bean.cycleNum == 1) "一个月"
                else if (bean.cycleNum == 2) "一年" else "永久"
                }"
            }
        }
        // 头像
        ImageLoader.loadImage(UserHelper.getUserInfo(this).data.pic, binding.ivAvatar)
        // 昵称
        binding.tvNick.text = UserHelper.getUserInfo(this).data.nick
        // 成员数
        binding.tvMemberCount.text = bean.userNum.toString()
        // 微信联系
        binding.tvWxSet.text = if (bean.isLookWechat == 1) "显示" else "不显示"

        // The invite button shows only when isShare is 1. It is hidden for every other value.
        if (circleBean!!.isShare == 1) {
            binding.tvShare.visibility = View.VISIBLE
        } else {
            binding.tvShare.visibility = View.GONE
        }
    }

    /**
     * 操作按钮控制
     */
    private fun updateRoleVisibility() {
        // Only roles 1 to 4 change anything, and each branch only touches the views it lists. Role
        // 2 reveals the order, sign-in and statistics areas; roles 3 and 4 hide the manager and
        // WeChat rows. Any other role leaves the layout defaults.
        when (circleBean!!.role) {
            2 -> {
                binding.llOrder.visibility = View.VISIBLE
                binding.vOrder.visibility = View.VISIBLE
                binding.llSignIn.visibility = View.VISIBLE
                binding.vStatistics.visibility = View.VISIBLE
            }
            3 -> {
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
            }
            4 -> {
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
                binding.llOrder.visibility = View.VISIBLE
                binding.vOrder.visibility = View.VISIBLE
            }

            1 -> {
                binding.llMember.visibility = View.GONE
                binding.vReceive.visibility = View.GONE
                binding.llManager.visibility = View.GONE
                binding.vWx.visibility = View.GONE
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
                binding.llStatistics.visibility = View.GONE
                binding.llShowNew.visibility = View.GONE
                binding.ivModifyInfo.visibility = View.GONE
            }
        }
        // This check runs after the role switch, so for every role a user whose sex is not 2 has
        // vManager and llWx hidden, even where a role branch set them.
        if (UserHelper.getUserInfo(this).data.sex != 2) {
            binding.vManager.visibility = View.GONE
            binding.llWx.visibility = View.GONE
        }
    }

    private fun onQuitClick(view: View) {
        val dialog = CircleSetMoreDialog(this)
        // The label depends on ownership. onQuitDialogConfirm branches by comparing this exact
        // text, so the two strings here must stay identical to the ones compared there.
        if (circleBean!!.userId == UserHelper.getUserInfo(this).data.id) {
            dialog.binding.tvQuit.text = "解散该圈子"
        } else {
            dialog.binding.tvQuit.text = "退出该圈子"
        }
        dialog.binding.tvQuit.setOnClickListener { onQuitDialogConfirm(dialog, it) }
        dialog.dialog.show()

    }

    private fun onInviteClick(view: View) {
        val dialog = CircleInviteDialog(this)
        dialog.circleBean = circleBean
        dialog.binding.llCircle.visibility = View.VISIBLE
        // The fallback introduction is used when the bean's content is null or blank.
        dialog.setTitle("${circleBean!!.userNick}邀请你加入圈子")
        circleBean?.let {
            if (it.content.isNullOrBlank()) {
                dialog.setContent("圈主太心急，忘了介绍圈子~")
            } else {
                dialog.setContent(it.content.toString())
            }
        } ?: dialog.setContent("圈主太心急，忘了介绍圈子~")
        dialog.dialog.show()
    }

    private fun onQuitDialogConfirm(dialog: CircleSetMoreDialog, view: View) {
        // The label set in onQuitClick decides the path. The dissolve label first asks for a code
        // through CodeInputDialog, and the quit label quits directly. The label holds only one of
        // the two texts, so at most one branch runs.
        if (dialog.binding.tvQuit.text.toString().trim() == "解散该圈子") {
            val codeInputDialog = CodeInputDialog(this)
            codeInputDialog.binding.tvConfirm.setOnClickListener { onCodeConfirm(codeInputDialog, it) }
            codeInputDialog.dialog.show()
        }
        if (dialog.binding.tvQuit.text.toString().trim() == "退出该圈子") {
            // Passing null as the third argument sends the quit without a verification code.
            vm.quitCircle(
                circleBean?.id.toString(),
                UserHelper.getUserInfo(this).data.id.toString(),
                null,
            )
        }
    }

    private fun onCodeConfirm(dialog: CodeInputDialog,view: View ) {
        // The input is trimmed, so whitespace alone counts as blank. In that case a toast is shown
        // and the dialog stays open for another try.
        val code = dialog.binding.etCode.text.toString().trim()
        if (code.isBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // The trimmed code goes with the request, and the dialog is dismissed right away. Success
        // or failure is reported later by onQuitResult through vm.quitResult.
        vm.quitCircle(
            circleBean?.id.toString(),
            UserHelper.getUserInfo(this).data.id.toString(),
            code,
        )
        dialog.dialog.dismiss()
    }
}
