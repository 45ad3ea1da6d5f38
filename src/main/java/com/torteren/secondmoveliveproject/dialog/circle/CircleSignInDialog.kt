/*
 * Shows a circle sign-in prompt and, on confirm, opens CircleSignInActivity with the
 * CircleSignInInfoBean passed at construction. The bean is held unchanged until the click and then
 * travels as an Intent extra.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.DialogCircleSignInBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSignInDialog(context: AppCompatActivity, bean: CircleSignInInfoBean) {

    private val activity = context
    private val signInInfo = bean
    private lateinit var binding: DialogCircleSignInBinding
    lateinit var dialog: AlertDialog

    init {
        val rootView = context.layoutInflater.inflate(
            R.layout.dialog_circle_sign_in,
            null,
            false
        )
        binding = DialogCircleSignInBinding.bind(rootView)

        dialog = DialogHelper.createAlertDialog(
            activity, binding.root, 20, true
        )

        binding.tvConfirm.setOnClickListener {
            openSignInPage(it)
        }
    }

    /** 显示签到页面 */
    private fun openSignInPage(view: View) {
        // The bean is stored under the key signInData, so the receiving activity must read that
        // exact key. The dialog is dismissed after the launch, and nothing else in this class
        // closes it.
        activity.startActivity(
            Intent(activity, CircleSignInActivity::class.java)
                .putExtra("signInData", signInInfo)
        )
        dialog.dismiss()
    }
}
