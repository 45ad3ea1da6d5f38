/*
 * Shows the management settings for one circle, taken as a CircleBean from the launching intent
 * under "data". Each of the four switches flips a flag on that bean at once, records which switch
 * in onAction, shows loading and sends the whole bean through viewModel.modifyCircle. The reply
 * comes back through modifyResult to onModifyResult, which either broadcasts a
 * CircleInfoChangeEvent or flips the recorded flag back, then redraws all four switches. The
 * bean's role decides which rows are visible, and the other rows open sub-screens that receive the
 * same bean. The activity stays registered on EventBus from onCreate to onDestroy, so a
 * CircleInfoChangeEvent, including the one it posts itself, updates the join-mode label.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleManageBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleDetailViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleManageActivity : BaseActivityNew() {

    private lateinit var binding: CircleManageBinding
    private var circle: CircleBean? = null
    private lateinit var viewModel: CircleDetailViewModel
    /**
     * 1 to 4 name the share, explicit, online-look and sign-look switches; -1 matches no case, so
     * nothing is rolled back.
     */
    private var onAction = -1 // 记录当前操作 用于接口请求失败后回滚


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)
        // Registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        viewModel = CircleDetailViewModel()
        // The observer is bound to this activity's lifecycle, so results only arrive while it is
        // active.
        viewModel.modifyResult.observe(this) { onModifyResult(it) }
        initView()
    }


    private fun initView() {
        binding.ivBack.setOnClickListener(this::onBackClick)
        binding.llNotice.setOnClickListener(this::openNotice)
        binding.ivShareSwitch.setOnClickListener(this::toggleShare)
        binding.ivShowSwitch.setOnClickListener(this::toggleExplicit)
        binding.ivOnlineSwitch.setOnClickListener(this::toggleOnlineLook)
        binding.ivSignSwitch.setOnClickListener(this::toggleSignLook)
        binding.llJoinModel.setOnClickListener(this::openJoinModel)
        binding.llPermission.setOnClickListener(this::openReleasePermissions)
        binding.llGuard.setOnClickListener(this::openGuardModify)
        // Without a bean, the listeners are already set but no initial state is drawn and no
        // role-based visibility is applied.
        circle = intent.getSerializableExtra("data") as CircleBean? ?: return
        // Only isMoney == 2 counts as paid; any other value shows free joining.
        binding.tvJoinModel.text = if (circle!!.isMoney == 2) {
            "付费加入"
        } else {
            "免费加入"
        }
        // For all four switches, only the value 1 draws the open image; any other value draws
        // closed.
        if (circle!!.isShare == 1) {
            binding.ivShareSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShareSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isExplicit == 1) {
            binding.ivShowSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShowSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isOnlineLook == 1) {
            binding.ivOnlineSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivOnlineSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isSignLook == 1) {
            binding.ivSignSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivSignSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        // 按角色显示或隐藏各设置项
        if (circle!!.role != 3) {
            binding.llJoinModel.visibility = View.VISIBLE
            binding.vJoinModel.visibility = View.VISIBLE
            binding.llShow.visibility = View.VISIBLE
            binding.vShow.visibility = View.VISIBLE
        }
        // Roles combine as follows: role 2 sees the join-mode, show, online and sign-in rows; role
        // 3 loses the notice and share rows; any other role gets only the join-mode and show rows
        // added.
        if (circle!!.role == 2) {
            binding.vOnline.visibility = View.VISIBLE
            binding.llOnline.visibility = View.VISIBLE
            binding.vSignIn.visibility = View.VISIBLE
            binding.llSignIn.visibility = View.VISIBLE
        }
        if (circle!!.role == 3) {
            binding.llNotice.visibility = View.GONE
            binding.vNotice.visibility = View.GONE
            binding.llShareDynamic.visibility = View.GONE
            binding.vShare.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**修改圈子结果回调*/
    private fun onModifyResult(bean: WrapperBean) {
        hideLoading()
        if (bean.code == 0) {
            // The bean already holds the new value, so subscribers, this activity included,
            // receive the changed state.
            EventBus.getDefault().post(CircleInfoChangeEvent(circle))
            ToastUtils.showToast("修改成功")
        } else {
            // Each case inverts the value that its toggle set. For example, if isShare was 2,
            // toggleShare set it to 1, and a failure sets it back to 2. Online and sign use 0 for
            // off, not 2.
            when (onAction) {
                1 -> circle!!.isShare = if (circle!!.isShare == 1) 2 else 1
                2 -> circle!!.isExplicit = if (circle!!.isExplicit == 1) 2 else 1
                3 -> circle!!.isOnlineLook = if (circle!!.isOnlineLook == 1) 0 else 1
                4 -> circle!!.isSignLook = if (circle!!.isSignLook == 1) 0 else 1
            }
            ToastUtils.showToast(bean.msg)
        }
        // All switches are redrawn after success or failure, because the flag on the bean may have
        // been rolled back.
        if (circle!!.isShare == 1) {
            binding.ivShareSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShareSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isExplicit == 1) {
            binding.ivShowSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShowSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isOnlineLook == 1) {
            binding.ivOnlineSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivOnlineSwitch.setImageResource(R.drawable.mine_switch_close)
        }
        if (circle!!.isSignLook == 1) {
            binding.ivSignSwitch.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivSignSwitch.setImageResource(R.drawable.mine_switch_close)
        }
    }

    /**关闭当前页面*/
    private fun onBackClick(v: View) {
        finish()
    }

    /**打开圈子公告页面*/
    private fun openNotice(v: View) {
        startActivity(Intent(this, CircleNoticeActivity::class.java)
            .putExtra("data", circle))
    }

    /**圈子动态分享开关*/
    private fun toggleShare(v: View) {
        onAction = 1
        // The flag changes before the request, so the request carries the new value.
        // onModifyResult restores it if the server rejects the change.
        circle!!.isShare = if (circle!!.isShare == 1) 2 else 1
        showLoading()
        viewModel.modifyCircle(circle!!)
    }

    /**显示设置开关*/
    private fun toggleExplicit(v: View) {
        onAction = 2
        circle!!.isExplicit = if (circle!!.isExplicit == 1) 2 else 1
        showLoading()
        viewModel.modifyCircle(circle!!)
    }

    /**在线查看开关*/
    private fun toggleOnlineLook(v: View) {
        onAction = 3
        // Unlike share and explicit, this flag and isSignLook toggle between 1 and 0.
        circle!!.isOnlineLook = if (circle!!.isOnlineLook == 1) 0 else 1
        showLoading()
        viewModel.modifyCircle(circle!!)
    }

    /**签到查看开关*/
    private fun toggleSignLook(v: View) {
        onAction = 4
        circle!!.isSignLook = if (circle!!.isSignLook == 1) 0 else 1
        showLoading()
        viewModel.modifyCircle(circle!!)
    }

    /**打开修改加圈模式页面*/
    private fun openJoinModel(v: View) {
        startActivity(Intent(this, CircleJoinModelActivity::class.java)
            .putExtra("data", circle))
    }

    /**打开修改发布权限页面*/
    private fun openReleasePermissions(v: View) {
        startActivity(Intent(this, CircleReleasePermissionsActivity::class.java)
            .putExtra("data", circle))
    }

    /**打开守护修改页面*/
    private fun openGuardModify(v: View) {
        startActivity(Intent(this, CircleGuardModifyActivity::class.java)
            .putExtra("data", circle))
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // This replaces the activity's bean with the event's, so later toggles edit and send that
        // instance. A null bean leaves circle null and skips the label update.
        circle = event.bean
        if (circle == null) return
        binding.tvJoinModel.text = if (circle!!.isMoney == 2) {
            "付费加入"
        } else {
            "免费加入"
        }
    }

    companion object

}
