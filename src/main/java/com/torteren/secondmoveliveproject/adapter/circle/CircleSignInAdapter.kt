/*
 * Shows circle posts with nick, content and a like toggle. Likes, the more button and every bind
 * are reported to itemEventListener, which does the actual work.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

class CircleSignInAdapter(context: Context, val list: ArrayList<CircleDynamicBean> = ArrayList()) : BaseRVAdapter(context, list) {
    var itemEventListener: ItemEventListener? = null

    interface ItemEventListener {
        /** isLaud: true to like the post, false to take the like back. */
        fun onLaudClick(position: Int, isLaud: Boolean)
        fun onMoreClick(bean: CircleDynamicBean)
        fun onItemBind(position: Int, bean: CircleDynamicBean)
    }

    /**
     * Replaces the contents of list without notifying, so the caller must call a notify method
     * afterwards for rows to change.
     */
    fun setData(data: List<CircleDynamicBean>) {
        list.clear()
        list.addAll(data)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_circle_sign_in

    override fun onBind(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        holder.getTextView(R.id.tv_nick).text = bean.userNick
        holder.getTextView(R.id.tv_content).text = bean.content
        val laud = holder.getTextView(R.id.tv_laud)
        // action 1 marks a post the user has liked. With 3 likes it shows "已赞 3", otherwise "赞 3".
        laud.text = "${if (bean.action == 1) "已赞" else "赞"} ${bean.laudCount}"
        // The flag is the opposite of the current state, so tapping a liked post sends false.
        laud.setOnClickListener { itemEventListener?.onLaudClick(position, bean.action != 1) }
        holder.getTextView(R.id.iv_more).setOnClickListener { itemEventListener?.onMoreClick(bean) }
        // Called on every bind, after the row's own views are set.
        itemEventListener?.onItemBind(position, bean)
    }
}
