package com.torteren.secondmoveliveproject.fragment.circle

import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** The owner's sign-in page: the circle's sign-ins. */
class SignInDetailFragment : SignInListFragment() {
    override fun info(bean: CircleSignInInfoBean) = "圈内共签到${bean.signInNum}次，每次奖励${bean.diamond}钻石"
}
