/*
 * Edits the paid-content settings of a CircleDynamicRequest in a dialog and returns that same
 * request, changed in place, through OnConfirmListener. The init block inflates the layout and
 * wires the clicks and a text watcher on etTotal. It then copies the request's fields into three
 * flags and the views. The flags isMoneyEnabled, unlimitedImages and customImageCount, together
 * with cbImage's checked and selected states, are the state shared by the toggles and the two exit
 * paths. Cancel writes that state back without checks, and confirm validates it first.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.DialogCircleDynamicPayModelBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CircleDynamicPayDialog(act: Activity, data: CircleDynamicRequest) {

    private val activity = act
    /**
     * This is the caller's own object, not a copy. Both exit paths write into it, so the caller
     * sees the changes even if the dialog then stays open.
     */
    private val requestData = data
    private lateinit var binding: DialogCircleDynamicPayModelBinding
    lateinit var dialog: Dialog

    interface OnConfirmListener {
        fun onConfirm(data: CircleDynamicRequest)
    }

    /**
     * Either button closes the dialog only when this is set. When it is null, the ?: return after
     * the callback skips dismiss.
     */
    var payListener: OnConfirmListener? = null

    // 是否开启设置付费
    private var isMoneyEnabled = false

    // 选中时预览数量为 0
    private var unlimitedImages = false

    // 指定查看个数
    private var customImageCount = false

    init {
        val rootView = act.layoutInflater.inflate(
            R.layout.dialog_circle_dynamic_pay_model,
            null,
            false
        )
        binding = DialogCircleDynamicPayModelBinding.bind(rootView)

        dialog = DialogHelper.createDialog(binding.root)

        // 点击事件
        binding.apply {
            tvCancel.setOnClickListener { onSubmitClicked(it) } // 取消：不校验，保存当前设置并回调
            tvConfirm.setOnClickListener { onConfirmClicked(it) } // 确认：校验后保存并回调
            ivOpenPay.setOnClickListener { toggleMoneySwitch(it) } // 开启/关闭付费开关
            llImage.setOnClickListener { toggleUnlimitedImages(it) } // 预览数量设为 0
            tvTextImage.setOnClickListener { toggleCustomImageCount(it) } // 指定查看个数

            // 文本改变监听
            etTotal.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Typing any count marks the custom-count row and clears the unlimited choice,
                // which keeps the two options exclusive. cbImage then follows customImageCount,
                // which this watcher does not set itself. Clearing the field changes nothing. The
                // setText in init also fires this, after customImageCount is already true, so
                // cbImage ends up checked.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                        unlimitedImages = false
                        llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
                        cbImage.isChecked = customImageCount
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }

        // 初始化数据
        isMoneyEnabled = requestData.isMoney == 1
        binding.ivOpenPay.setImageResource(
            if (isMoneyEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close
        )
        binding.etPrice.setText(requestData.moneyNum ?: "")

        // onSubmitClicked reads cbImage's selected state back, onConfirmClicked its checked state.
        if (requestData.isMoneyVideo == 1 || requestData.isMoneyimage == 1) {
            binding.cbImage.isSelected = true
            binding.cbImage.isChecked = true
        }

        // For example, "0" selects unlimited preview, while "3" selects a custom count and puts 3
        // in etTotal. Null or empty leaves both flags false.
        if (!requestData.isMoneyimageNum.isNullOrEmpty()) {
            if (requestData.isMoneyimageNum == "0") {
                unlimitedImages = true
                binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            } else {
                customImageCount = true
                binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                binding.etTotal.setText(requestData.isMoneyimageNum ?: "")
            }
        }
    }

    /**
     * Only the flag and the icon change. Price and content choices are kept, so switching payment
     * off and on again restores them.
     */
    private fun toggleMoneySwitch(view: View) {
        isMoneyEnabled = !isMoneyEnabled
        binding.ivOpenPay.setImageResource(
            if (isMoneyEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close
        )
    }

    /**
     * Turning unlimited on clears the custom-count choice. Either way, cbImage's checked state
     * mirrors the new flag, so turning unlimited off unchecks cbImage.
     */
    private fun toggleUnlimitedImages(view: View) {
        unlimitedImages = !unlimitedImages
        if (!unlimitedImages) {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            customImageCount = false
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        binding.cbImage.isChecked = unlimitedImages
    }

    /**
     * This mirrors toggleUnlimitedImages with the roles swapped, so at most one of the two preview
     * options is active after any click.
     */
    private fun toggleCustomImageCount(view: View) {
        customImageCount = !customImageCount
        if (!customImageCount) {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            unlimitedImages = false
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        binding.cbImage.isChecked = customImageCount
    }

    /**
     * Stores the current values without validation. Unlimited preview is stored as "0", as confirm
     * does.
     */
    private fun onSubmitClicked(view: View) {
        requestData.isMoney = if (isMoneyEnabled) 1 else 0
        requestData.moneyNum = binding.etPrice.text.toString().trim()
        // Both media flags come from cbImage's selected state, which in this class is set only in
        // init, not from its checked state.
        requestData.isMoneyVideo = if (binding.cbImage.isSelected) 1 else 0
        requestData.isMoneyimage = if (binding.cbImage.isSelected) 1 else 0
        requestData.isMoneyimageNum = if (unlimitedImages) "0" else binding.etTotal.text.toString().trim()
        payListener?.onConfirm(requestData) ?: return
        dialog.dismiss()
    }

    /**
     * Checks run in order and stop at the first failure, showing a toast. Payment must be on, the
     * price must not be blank, and cbImage must be checked. When a custom count is chosen, the
     * count must also be neither blank nor "0". For example, with a custom count, an etTotal of ""
     * is rejected, while "5" passes and is stored as "5".
     */
    private fun onConfirmClicked(view: View) {
        if (!isMoneyEnabled) {
            ToastUtils.showToast("未开启付费")
            return
        }
        val price = binding.etPrice.text.toString().trim()
        if (price.isBlank()) {
            ToastUtils.showToast("未设置付费金额")
            return
        }
        if (!binding.cbImage.isChecked) {
            ToastUtils.showToast("付费内容未填写完整，请选择付费内容")
            return
        }
        if (customImageCount) {
            val count = binding.etTotal.text.toString().trim()
            if (count.isBlank() || count == "0") {
                ToastUtils.showToast("请设置大于0预览数量")
                return
            }
        }
        // Unlimited wins over any text left in etTotal. Otherwise the trimmed field is stored,
        // which can be blank when neither preview option is chosen.
        if (unlimitedImages) {
            requestData.isMoneyimageNum = "0"
        } else {
            requestData.isMoneyimageNum = binding.etTotal.text.toString().trim()
        }
        // isMoney is always 1 here, because confirm returned earlier when payment was off. All
        // three media flags are likewise 1, since cbImage had to be checked.
        requestData.isMoney = if (isMoneyEnabled) 1 else 0
        requestData.moneyNum = binding.etPrice.text.toString().trim()
        requestData.isMoneyVideo = if (binding.cbImage.isChecked) 1 else 0
        requestData.isMoneyimage = if (binding.cbImage.isChecked) 1 else 0
        requestData.isMoneyvoice = if (binding.cbImage.isChecked) 1 else 0
        payListener?.onConfirm(requestData) ?: return
        dialog.dismiss()
    }

}
