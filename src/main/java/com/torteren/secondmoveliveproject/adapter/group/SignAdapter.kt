/*
 * Binds each sign-in row to the group_item_sign layout. onBind takes the entry at the row's
 * position from list and fills the avatar, name, content and time views through the holder's
 * cached lookups.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.app.Activity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's sign-ins: avatar, nick, what was posted and when. */
class SignAdapter(activity: Activity, val list: ArrayList<GroupPreviewBean.SignInBean> = ArrayList()) : BaseRVAdapter(activity, list) {
    override fun getLayoutId(viewType: Int) = R.layout.group_item_sign

    override fun onBind(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        ImageLoader.loadImage(bean.pic, holder.getImageView(R.id.iv_head))
        holder.getTextView(R.id.tv_name).text = bean.nick
        holder.getTextView(R.id.tv_content).text = bean.content
        holder.getTextView(R.id.tv_time).text = bean.createTime
    }
}
