/*
 * Shows a list of CircleBean items in a dialog built by DialogHelper.createAlertDialog, using a
 * vertical RecyclerView fed by CircleListAdapter. The adapter is created once in init from the
 * given list. Item clicks reach the caller only through setOnItemClickListener, which works at any
 * time after construction.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.DialogCircleListBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

/** 圈子列表弹框 */
class CircleListDialog(context: AppCompatActivity, arrayList: ArrayList<CircleBean>) {

    private val activity = context
    private lateinit var binding: DialogCircleListBinding
    lateinit var dialog: AlertDialog

    private val adapter: CircleListAdapter

    init {
        val rootView = context.layoutInflater.inflate(
            R.layout.dialog_circle_list, null, false
        )
        binding = DialogCircleListBinding.bind(rootView)

        dialog = DialogHelper.createAlertDialog(
            activity, binding.root, 20, true
        )

        adapter = CircleListAdapter(activity, arrayList)

        // 初始化RecyclerView
        binding.rvCircle.apply {
            layoutManager = LinearLayoutManager(activity)
            // The reference is qualified because inside apply a bare adapter resolves to the
            // RecyclerView's own property, so adapter = adapter would assign that property to
            // itself.
            adapter = this@CircleListDialog.adapter
        }
    }

    /** item 点击事件 */
    fun setOnItemClickListener(listener: CircleListAdapter.OnItemClickListener) {
        adapter.onItemClickListener = listener
    }
}
