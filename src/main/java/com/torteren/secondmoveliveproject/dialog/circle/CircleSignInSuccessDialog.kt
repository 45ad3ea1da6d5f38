/*
 * Shows a sign-in success dialog with the diamond text from the caller placed in tvDiamondNumber.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.DialogCircleSignInSuccessBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSignInSuccessDialog(context: AppCompatActivity, diamond: String) {

    private val activity = context
    private val diamond = diamond
    lateinit var binding: DialogCircleSignInSuccessBinding
    lateinit var dialog: AlertDialog

    init {
        val rootView = context.layoutInflater.inflate(
            R.layout.dialog_circle_sign_in_success,
            null,
            false
        )
        binding = DialogCircleSignInSuccessBinding.bind(rootView)

        dialog = DialogHelper.createAlertDialog(
            activity, binding.root, 20, false
        )

        // The string is shown exactly as given, with no formatting. No click listeners are set
        // here, so closing is left to the caller or to the dialog's own behaviour.
        binding.tvDiamondNumber.text = diamond
    }
}
