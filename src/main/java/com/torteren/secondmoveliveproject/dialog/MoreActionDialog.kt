/*
 * Shows a bottom sheet of text rows, one per string given, and passes the tapped string to the
 * listener after closing the sheet. setData builds the rows and show displays them.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.widget.TextView
import com.torteren.secondmoveliveproject.databinding.DialogMoreActionBinding

class MoreActionDialog(private val act: Activity) {
    val binding = DialogMoreActionBinding.inflate(act.layoutInflater)
    private val dialog = DialogHelper.createDialog(binding.root)
    var listener: MoreActionListener? = null

    interface MoreActionListener {
        fun onMenuItemSelected(item: String)
    }

    /**
     * Rows are appended without clearing llItems, so a second call repeats the items; the 40 of
     * padding is in pixels, not dp.
     */
    fun setData(list: List<String>) {
        for (item in list) {
            val view = TextView(act)
            view.text = item
            view.setPadding(0, 40, 0, 40)
            view.setOnClickListener {
                dialog.dismiss()
                listener?.onMenuItemSelected(item)
            }
            binding.llItems.addView(view)
        }
    }

    fun show() = dialog.show()
}
