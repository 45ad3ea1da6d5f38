package com.torteren.secondmoveliveproject.adapter.group

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's sign-ins: avatar, nick, what was posted and when. */
class SignAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<GroupPreviewBean.SignInBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(activity.layoutInflater.inflate(R.layout.group_item_sign, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        ImageLoader.loadImage(bean.pic, holder.getImageView(R.id.iv_head))
        holder.getTextView(R.id.tv_name).text = bean.nick
        holder.getTextView(R.id.tv_content).text = bean.content
        holder.getTextView(R.id.tv_time).text = bean.createTime
    }

    override fun getItemCount() = list.size
}
