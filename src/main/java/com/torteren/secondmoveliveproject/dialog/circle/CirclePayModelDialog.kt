/*
 * Lets the user pick one of three pay types and reports the choice as an Int through
 * OnPayTypeSelectedListener. Each option row sends its code and then dismisses the dialog.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.DialogCirclePayModelBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CirclePayModelDialog(act: Activity) {

    companion object

    private val activity = act
    private lateinit var binding: DialogCirclePayModelBinding
    lateinit var dialog: Dialog

    interface OnPayTypeSelectedListener {
        fun onPayTypeSelected(model: Int)
    }

    /**
     * This is optional. When it is null, choosing an option still closes the dialog and the choice
     * is lost.
     */
    var payTypeListener: OnPayTypeSelectedListener? = null

    init {
        val rootView = act.layoutInflater.inflate(
            R.layout.dialog_circle_pay_model,
            null,
            false
        )
        binding = DialogCirclePayModelBinding.bind(rootView)

        dialog = DialogHelper.createDialog(binding.root)

        binding.apply {
            // Cancel sends no code, so the listener is never told that the dialog was closed this
            // way.
            tvCancel.setOnClickListener { onCancelClicked(it) } // 取消
            llMonth.setOnClickListener { onMonthClicked(it) }
            llYear.setOnClickListener { onYearClicked(it) }
            llForever.setOnClickListener { onForeverClicked(it) }
        }
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
    }

    /**
     * Each row has a fixed code: month sends 1, year sends 2 and forever sends 3. Receivers must
     * read the same numbers.
     */
    private fun onMonthClicked(view: View) {
        payTypeListener?.onPayTypeSelected(1)
        dialog.dismiss()
    }

    private fun onYearClicked(view: View) {
        payTypeListener?.onPayTypeSelected(2)
        dialog.dismiss()
    }

    private fun onForeverClicked(view: View) {
        payTypeListener?.onPayTypeSelected(3)
        dialog.dismiss()
    }
}
