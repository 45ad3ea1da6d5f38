/*
 * Lists circles by group name in item_circle rows and hands the tapped CircleBean to
 * onItemClickListener.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

class CircleListAdapter(context: Context, private val circles: List<CircleBean>) : BaseRVAdapter(context, circles) {
    /**
     * Optional; while it is null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(bean: CircleBean)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_circle

    override fun onBind(holder: RecyclerViewHolder, position: Int) {
        // The tap looks up circles[position] using the position from bind time.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(circles[position]) }
        holder.getTextView(R.id.tv_name).text = circles[position].minGroupName
    }
}
