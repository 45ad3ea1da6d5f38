/*
 * Shows name and value pairs in item_circle_statistics rows. Callers fill the public list directly
 * and then notify the adapter.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder

class StatisticsAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<StatisticsItem>()

    /**
     * Both fields are shown as given; value is a string, so callers format numbers before adding.
     */
    class StatisticsItem(val name: String, val value: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_statistics, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.getTextView(R.id.tv_value).text = list[position].value
        holder.getTextView(R.id.tv_name).text = list[position].name
    }

    override fun getItemCount() = list.size
}
