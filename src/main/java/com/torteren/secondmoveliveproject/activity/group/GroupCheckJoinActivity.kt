/*
 * Shows a paged list of a group's members, lets the user pass or reject an entry or remove one,
 * and reloads the list after each change. onCreate registers observers for the three
 * GroupViewModel results first, then builds the adapter and the refresh and load-more listeners,
 * and finally reads the group from the "data" extra and requests page 1. The shared page counter
 * goes up on load-more and back to 1 on refresh and after a successful check or removal. The list
 * observer uses it to decide between replacing and appending.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.group.GroupMemberAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupMemberBean
import com.torteren.secondmoveliveproject.databinding.GroupCheckJoinBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class GroupCheckJoinActivity : BaseActivityNew() {

    private lateinit var binding: GroupCheckJoinBinding

    private lateinit var viewModel: GroupViewModel
    private var groupInfo: GroupInfoBean? = null

    private var page = 1
    private lateinit var adapter: GroupMemberAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupCheckJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)

        viewModel = GroupViewModel()
        // Both refresh and load-more animations are stopped on every result, whether it succeeded
        // or not.
        viewModel.listResult.observe(this) {
            binding.srView.finishLoadMore()
            binding.srView.finishRefresh()
            // A nonzero code leaves the current list as it was and takes back a load-more's page.
            if (it.code == 0) {
                // For example, page 1 replaces the list, and a later success on page 3 appends to
                // pages 1–2.
                if (page == 1) {
                    adapter.list = it.data
                } else {
                    adapter.list.addAll(it.data)
                }
                adapter.notifyDataSetChanged()
            } else if (page > 1) {
                page--
            }
        }
        viewModel.joinResult.observe(this) {
            if (it.code == 0) {
                // After a successful join the list is reloaded from its first page. On failure
                // only the message is shown.
                page = 1
                viewModel.loadMembers(groupInfo!!.id, page)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // This handles its result the same way as the join handler: success reloads from page 1,
        // and failure only shows the message.
        viewModel.memberResult.observe(this) {
            if (it.code == 0) {
                page = 1
                viewModel.loadMembers(groupInfo!!.id, page)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // The adapter is created after the observers are registered, but results only arrive after
        // loadMembers, so the lateinit adapter is always set when they run.
        adapter = GroupMemberAdapter(this)
        adapter.onItemClickListener = MemberClickListener(this)
        binding.rvUser.adapter = adapter
        binding.rvUser.layoutManager = LinearLayoutManager(this)

        //加载更多与刷新
        binding.srView.setOnLoadMoreListener(OnLoadMoreListener {
            // The page is advanced before the request, so a failed load-more is undone by the list
            // observer.
            page++
            viewModel.loadMembers(groupInfo?.id?:return@OnLoadMoreListener, page)
        })
        binding.srView.setOnRefreshListener(OnRefreshListener {
            page = 1
            viewModel.loadMembers(groupInfo?.id?:return@OnRefreshListener, page)
        })

        // Without a "data" extra, onCreate returns here: nothing loads, groupInfo stays null, and
        // the refresh and load-more listeners then return early.
        groupInfo = (intent.getSerializableExtra("data") ?: return) as GroupInfoBean
        viewModel.loadMembers(groupInfo!!.id, page)
    }

    /**
     * Holds the activity so clicks can reach its viewModel and groupInfo, which must be non-null
     * when a click arrives.
     */
    class MemberClickListener(private val activity: GroupCheckJoinActivity) : GroupMemberAdapter.OnItemClickListener {
        override fun onCheckClick(bean: GroupMemberBean, pass: Boolean) {
            activity.viewModel.checkJoin(activity.groupInfo!!.id, bean.userId, pass)
        }

        override fun onRemoveClick(bean: GroupMemberBean) {
            activity.viewModel.removeMember(activity.groupInfo!!.id, bean.userId)
        }
    }
}
