/*
 * Handles the confirm button of the city picker. The popup is always dismissed first. If cities
 * are loaded and one is selected, the address text is filled and the edit is submitted with
 * editType 4.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CityConfirmClickListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
): View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        if (activity.cityList.size > 0) {
            if (activity.selectedCityIndex >= 0) {
                // editType is set before submitEditInfo() is called on the same activity; a
                // negative city index skips both.
                activity.editType = 4
                if (activity.areaList.size > 0) {
                    // City and area names are joined with no separator, so city A with area B
                    // shows as AB.
                    activity.tv_address!!.text =
                        "" + activity.cityList[activity.selectedCityIndex].city + activity.areaList[activity.selectedAreaIndex].name
                } else {
                    activity.tv_address!!.text =
                        "" + activity.cityList[activity.selectedCityIndex].city
                }
                activity.submitEditInfo()
            }
        } else {
            // An empty city list only shows a prompt, and nothing is submitted.
            ToastUtils.showToast("请选择城市")
        }
    }
}
