package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.DialogCircleInviteBinding

/** An invitation: its title, its content and the circle's card (llCircle, hidden until the caller shows it). */
class CircleInviteDialog(act: Activity) {
    val binding = DialogCircleInviteBinding.inflate(act.layoutInflater)
    val dialog = DialogHelper.createAlertDialog(act, binding.root, 20, true)
    var circleBean: CircleBean? = null
        set(value) {
            field = value
            binding.tvCircleName.text = value?.minGroupName
        }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}
