/*
 * Backs a family of circle screens that differ only in title and intent key. Each subclass passes
 * its title to the base, and two of them also pass a key other than "data". The base onCreate then
 * builds the view and fills one info line from the extra under that key.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleInfoBinding

/** A circle screen that shows its title and what it was given under key, and goes back. */
open class CircleInfoActivity(private val title: String, private val key: String = "data") : BaseActivityNew() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCircleInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTitle.text = title
        // The text depends on the extra's runtime type. A CircleBean gives its group name, then
        // "ID: " and its short id on a second line. A CircleSignInInfoBean gives its sign-in count
        // and diamond reward. Anything else, a missing extra included, goes through the string
        // template, so null shows as "ID: null".
        binding.tvInfo.text = when (val given = intent.getSerializableExtra(key)) {
            is CircleBean -> "${given.minGroupName}\nID: ${given.shortId}"
            is CircleSignInInfoBean -> "已签到${given.mySignInNum}次，签到奖励${given.diamond}钻石"
            else -> "ID: $given"
        }
    }
}

class CircleModifyProfileActivity : CircleInfoActivity("编辑资料")
class CircleOrderActivity : CircleInfoActivity("付费收入")
class CircleMemberActivity : CircleInfoActivity("成员")
class CircleWChatSetActivity : CircleInfoActivity("设置默认微信")
class CircleSignInSettingActivity : CircleInfoActivity("签到设置")
class CircleNoticeActivity : CircleInfoActivity("圈子公告")
class CircleJoinModelActivity : CircleInfoActivity("加圈模式")
class CircleReleasePermissionsActivity : CircleInfoActivity("发布权限")
class CircleSignInActivity : CircleInfoActivity("签到", "signInData")
/**
 * Reads "circle_id", so a plain id passed there falls to the else branch and shows as "ID: "
 * followed by the id.
 */
class CircleDetailActivity : CircleInfoActivity("圈子详情", "circle_id")
