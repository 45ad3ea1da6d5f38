/*
 * Builds a dialog from the dialog_circle_set_more layout, where the only control wired here is
 * tvCancel, which dismisses it.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.DialogCircleSetMoreBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSetMoreDialog(context: AppCompatActivity) {

    private val activity = context
    /**
     * This is public so callers can attach handlers to the layout's other views. It is bound in
     * init, so it is ready once the constructor returns.
     */
    lateinit var binding: DialogCircleSetMoreBinding
    lateinit var dialog: Dialog

    init {
        val rootView = context.layoutInflater.inflate(
            R.layout.dialog_circle_set_more,
            null,
            false
        )
        binding = DialogCircleSetMoreBinding.bind(rootView)

        dialog = DialogHelper.createDialog(binding.root)

        binding.tvCancel.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
    }
}
