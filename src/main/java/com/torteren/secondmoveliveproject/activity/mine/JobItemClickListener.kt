/*
 * Makes the tapped row the selected job, then rebinds every row so only that row shows the
 * selected colour.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View

class JobItemClickListener(private val adapter: JobAdapter, private var position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.selectedJobIndex = position
        adapter.notifyDataSetChanged()
    }
}
