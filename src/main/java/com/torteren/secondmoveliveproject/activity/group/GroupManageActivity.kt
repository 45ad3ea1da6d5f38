/*
 * Group management screen: the back button closes it, and the notice row opens GroupNoticeActivity
 * with the current group info as its "data" extra. It registers with the default EventBus in
 * onCreate and unregisters in onDestroy. CircleInfoChangeEvent is delivered on the main thread to
 * a handler with an empty body. Swipe-back is turned off.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.content.Intent
import android.os.Bundle
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.databinding.GroupManageBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class GroupManageActivity : BaseActivityNew() {

    private lateinit var binding: GroupManageBinding

    private var groupInfo: GroupInfoBean? = null
    private var selectedModel = -1
    private lateinit var viewModel: GroupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.llRoot)
        // Must stay paired with the unregister in onDestroy; EventBus needs the @Subscribe method
        // below for register to succeed.
        EventBus.getDefault().register(this)

        viewModel = GroupViewModel()

        //返回
        binding.ivBack.setOnClickListener {
            finish()
        }

        //公告
        binding.llNotice.setOnClickListener {
            // groupInfo is read at click time, so the value set at the end of onCreate is the one
            // passed.
            startActivity(
                Intent(this, GroupNoticeActivity::class.java)
                .putExtra("data", groupInfo)
            )
        }

        // Listeners are attached before this point, so if the extra is missing, back still works
        // and the notice screen gets a null extra.
        groupInfo = (intent.getSerializableExtra("data") ?: return) as GroupInfoBean
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) { }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    companion object

}
