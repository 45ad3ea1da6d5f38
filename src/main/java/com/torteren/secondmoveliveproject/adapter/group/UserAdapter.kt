package com.torteren.secondmoveliveproject.adapter.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's members in a grid: avatar and nick. */
class UserAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<GroupPreviewBean.UserBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_item_user, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        ImageLoader.loadImage(list[position].pic, holder.getImageView(R.id.iv_head))
        holder.getTextView(R.id.tv_name).text = list[position].nick
    }

    override fun getItemCount() = list.size
}
