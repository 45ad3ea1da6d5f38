/*
 * Selects the tapped work category and refills jobList in place from that category's zhiyeList.
 * The job selection is reset to the first entry, and then both the category list and the job list
 * are redrawn.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View

class WorkCategoryItemClickListener(
    private val adapter: WorkCategoryAdapter,
    private val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.jobList.clear()
        adapter.activity.selectedJobIndex = 0
        adapter.activity.selectedWorkCategoryIndex = position
        // The category's zhiyeList must be non-null, because the !! assertion throws on null.
        adapter.activity.jobList.addAll(adapter.activity.workCategoryList.get(position).zhiyeList!!)
        adapter.notifyDataSetChanged()
        adapter.activity.jobAdapter.notifyDataSetChanged()
    }
}
