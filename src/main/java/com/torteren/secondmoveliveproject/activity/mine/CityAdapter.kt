/*
 * Shows one row for each entry of the activity's cityList. Only the first row draws its top
 * divider line. The row whose position equals activity.selectedCityIndex is coloured black and the
 * other rows grey. Tapping a row's text passes its position to CityItemClickListener.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder

/**
 * activity is a public property so CityItemClickListener can reach the selection and the area list
 * through the adapter.
 */
class CityAdapter(var activity: EditDataActivity, context: Context, list: List<*>) :
    BaseRVAdapter(context, list) {
    override fun onBind(holder: RecyclerViewHolder, position: Int) {
        val textView: TextView = holder.getTextView(R.id.tv_sf_or_City)
        if (position == 0) {
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedCityIndex == position) {
            textView.setTextColor(activity.resources.getColor(R.color.black))
        } else {
            textView.setTextColor(activity.resources.getColor(R.color.main_text9))
        }
        // The label is read from activity.cityList at this position, not from the constructor's
        // list.
        textView.text = "" + activity.cityList[position].city
        textView.setOnClickListener(CityItemClickListener(this, position))
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }

}
