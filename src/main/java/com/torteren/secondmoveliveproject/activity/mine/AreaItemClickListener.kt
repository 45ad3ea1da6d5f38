/*
 * Makes the tapped row the selected area, then rebinds every row so only that row shows the
 * selected colour.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View

class AreaItemClickListener(private val adapter: AreaAdapter, private var position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.selectedAreaIndex = position
        adapter.notifyDataSetChanged()
    }
}
