/*
 * Lets the user edit a circle's guard switch and its monthly, yearly and permanent prices, then
 * submit them. onCreate reads a CircleBean from the "data" extra and uses it to set guardState and
 * the three price fields. A switch click flips the local guardState. Save copies the trimmed
 * inputs into that same bean and calls viewModel.requestModify. The modifyResult observer then
 * posts a CircleInfoChangeEvent carrying the bean and closes the screen on code 0, or shows the
 * server message otherwise.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleGuardModifyBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleDetailViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import org.greenrobot.eventbus.EventBus

class CircleGuardModifyActivity : BaseActivityNew() {
    private lateinit var binding: CircleGuardModifyBinding
    private lateinit var viewModel: CircleDetailViewModel

    private var circle: CircleBean? = null
    /**
     * Local copy of the switch value, where 1 means on; any other value shows the closed switch,
     * and one click turns it to 1.
     */
    private var guardState = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleGuardModifyBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initRootView(binding.rootLayout)

        viewModel = CircleDetailViewModel()
        // The observer is bound to this activity's lifecycle, so a result only reaches
        // handleModifyResult while the screen is active.
        viewModel.modifyResult.observe(this) { t ->
            handleModifyResult(t)
        }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivGuard.setOnClickListener { onGuardSwitchClick(it) }
        binding.tvSave.setOnClickListener { onSaveClick(it) }

        // If there is no bean, setup stops here, leaving the price fields empty and guardState at
        // 1.
        circle = intent.getSerializableExtra("data") as CircleBean?
        if (circle == null) {
            return
        }
        guardState = circle!!.guardState

        if (circle!!.guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        }
        binding.etPriceMonth.setText(circle!!.vipMonth)
        binding.etPriceYear.setText(circle!!.vipYear)
        binding.etPriceForever.setText(circle!!.vipEternity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理修改圈子回调
     */
    private fun handleModifyResult(bean: WrapperBean) {
        hideLoading()
        // Code 0 counts as success; the posted event carries the bean that onSaveClick already
        // updated, so listeners receive the new prices and guard state.
        if (bean.code == 0) {
            // 发送修改成功的通知
            EventBus.getDefault().post(CircleInfoChangeEvent(circle))
            ToastUtils.showToast("修改成功")
            finish()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // Toggles between guard on (1) and off (2)
    private fun onGuardSwitchClick(view: View) {
        guardState = if (guardState == 1) {
            2
        } else {
            1
        }

        if (guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        }
    }

    private fun onSaveClick(view: View) {
        val priceMonth = binding.etPriceMonth.text.toString().trim()
        val priceYear = binding.etPriceYear.text.toString().trim()
        val priceForever = binding.etPriceForever.text.toString().trim()
        // The bean is changed before the request is sent, so it holds the new values even if the
        // server then rejects them.
        circle?.let {
            it.guardState = guardState
            it.vipYear = priceYear
            it.vipMonth = priceMonth
            it.vipEternity = priceForever
        }
        // The result of this request arrives through the modifyResult observer that onCreate
        // registers.
        viewModel.requestModify(
            circle!!.id.toString(),
            UserHelper.getUserInfo(this).data.id.toString(),
            guardState,
            priceMonth,
            priceYear,
            priceForever
        )
    }

}
