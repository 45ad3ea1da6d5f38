/*
 * Lets a user edit a group's notice title and content and submit them. onCreate fills the two text
 * fields from the group passed in the intent's "data" extra. The save button trims both fields and
 * asks GroupViewModel to update the notice. The view model's noticeResult then drives
 * onNoticeResult, which on success writes the text into the held group, posts a
 * GroupInfoChangeEvent and closes the page.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.os.Bundle
import android.view.View

import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.GroupNoticeBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserHelper

import org.greenrobot.eventbus.EventBus

/**
 * 群公告编辑页
 */
class GroupNoticeActivity : BaseActivityNew() {

    private lateinit var binding: GroupNoticeBinding
    private lateinit var vm: GroupViewModel
    private var groupInfo: GroupInfoBean? = null

    override fun isNeedLoginCheck(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)
        vm = GroupViewModel()
        // Results arrive through LiveData tied to this activity's lifecycle, so they reach
        // onNoticeResult only while the page is active.
        vm.noticeResult.observe(this) { onNoticeResult(it) }

        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.tvSave.setOnClickListener { onSaveClick(it) }

        // Without the extra, setup stops here: groupInfo stays null and both fields start empty.
        val data = intent.getSerializableExtra("data") ?: return
        groupInfo = data as GroupInfoBean
        binding.etTitle.setText(groupInfo!!.noticeTitle ?: "")
        binding.etContent.setText(groupInfo!!.noticeContent ?: "")
    }

    private fun onNoticeResult(bean: WrapperBean) {
        // Closes the loading indicator opened by onSaveClick, whether the update succeeded or
        // failed.
        hideLoading()
        when {
            bean.code == 0 -> {
                groupInfo!!.noticeTitle = binding.etTitle.text.toString().trim()
                groupInfo!!.noticeContent = binding.etContent.text.toString().trim()
                // Sends the changed group object on the default EventBus so that subscribers can
                // refresh their copy.
                EventBus.getDefault().post(GroupInfoChangeEvent(groupInfo))
                ToastUtils.showToast("公告更新成功")
                finish()
            }
            else -> ToastUtils.showToast(bean.msg)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /** 保存公告 */
    private fun onSaveClick(view: View) {
        val title = binding.etTitle.text.toString().trim()
        val content = binding.etContent.text.toString().trim()
        showLoading()
        // The group id comes from the bean passed in, and the user id comes from the logged-in
        // user held by UserHelper.
        vm.updateNotice(
            groupId = groupInfo!!.id.toString(),
            userId = UserHelper.getUserInfo(this).data.id.toString(),
            noticeTitle = title,
            noticeContent = content
        )
    }
}
