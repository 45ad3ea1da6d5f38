/*
 * Shows each member of a group as a group_item_user row. The avatar and name come from the entry
 * at the row's position in list, the same list BaseRVAdapter counts.
 */
package com.torteren.secondmoveliveproject.adapter.group

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's members in a grid: avatar and nick. */
class UserAdapter(val list: ArrayList<GroupPreviewBean.UserBean> = ArrayList()) : BaseRVAdapter(BaseAppLication.getAppContext(), list) {
    override fun getLayoutId(viewType: Int) = R.layout.group_item_user

    override fun onBind(holder: RecyclerViewHolder, position: Int) {
        ImageLoader.loadImage(list[position].pic, holder.getImageView(R.id.iv_head))
        holder.getTextView(R.id.tv_name).text = list[position].nick
    }
}
