/*
 * Binds group members to group_item_member rows with avatar and nick. Depending on status, it
 * shows either the agree and refuse buttons or the remove button. Taps go to onItemClickListener,
 * which may be null.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.GroupMemberBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's members, and applicants (status 1) to agree to or refuse. */
class GroupMemberAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * A var, so callers may swap in a new list, but they must notify the adapter themselves.
     */
    var list = ArrayList<GroupMemberBean>()
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onCheckClick(bean: GroupMemberBean, pass: Boolean)

        fun onRemoveClick(bean: GroupMemberBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(activity.layoutInflater.inflate(R.layout.group_item_member, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        ImageLoader.loadImage(bean.pic, holder.getImageView(R.id.iv_head))
        holder.getTextView(R.id.tv_name).text = bean.nick
        for (id in intArrayOf(R.id.tv_agree, R.id.tv_refuse, R.id.tv_remove)) {
            // A view is hidden when "is the remove button" equals "is an applicant". For status 1,
            // agree and refuse show and remove hides; for any other status, only remove shows.
            holder.getView(id).visibility = if ((id == R.id.tv_remove) == (bean.status == 1)) View.GONE else View.VISIBLE
        }
        // pass is true for agree and false for refuse.
        holder.getView(R.id.tv_agree).setOnClickListener { onItemClickListener?.onCheckClick(bean, true) }
        holder.getView(R.id.tv_refuse).setOnClickListener { onItemClickListener?.onCheckClick(bean, false) }
        holder.getView(R.id.tv_remove).setOnClickListener { onItemClickListener?.onRemoveClick(bean) }
    }

    override fun getItemCount() = list.size
}
