/*
 * Closes the given popup when the attached view is clicked, with no other effect.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow

class DismissPopupClickListener(private val activity: EditDataActivity, private val popupWindow: PopupWindow): View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
