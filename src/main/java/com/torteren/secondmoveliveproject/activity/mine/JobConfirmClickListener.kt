/*
 * Handles the confirm button of the job picker. The popup is always dismissed first. When
 * workCategoryList is non-empty and selectedJobIndex is not negative, the job name is written into
 * tv_work and the edit is submitted with editType 8.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow
import com.torteren.secondmoveliveproject.utils.ToastUtils

class JobConfirmClickListener(private val activity: EditDataActivity, private val popupWindow: PopupWindow): View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        if (activity.workCategoryList.size > 0) {
            if (activity.selectedJobIndex >= 0) {
                activity.editType = 8
                activity.tv_work!!.text =
                    "" + activity.jobList[activity.selectedJobIndex].name
                activity.submitEditInfo()
            }
        } else {
            // An empty category list only shows a prompt, and nothing is submitted.
            ToastUtils.showToast("请选择职业")
        }
    }
}
