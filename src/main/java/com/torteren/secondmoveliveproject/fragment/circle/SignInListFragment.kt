/*
 * Renders a bean from the fragment's arguments as one line in a text view; info decides the
 * wording, and SignInDetailFragment overrides only info. onCreateView inflates the binding before
 * filling it, because bindSignInInfo writes nothing while binding is null. requireArguments throws
 * when no arguments were set, and a missing "data" entry makes the cast fail.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.FragmentSignInInfoBinding

/** A member's sign-in page: the user's own sign-ins and their reward, from the argument "data". */
open class SignInListFragment : Fragment() {
    private var binding: FragmentSignInInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignInInfoBinding.inflate(inflater)
        bindSignInInfo(requireArguments().getSerializable("data") as CircleSignInInfoBean)
        return binding!!.root
    }

    fun bindSignInInfo(bean: CircleSignInInfoBean) {
        binding?.tvInfo?.text = info(bean)
    }

    /**
     * With mySignInNum 3 and diamond 5, this reads 我已签到3次，每次签到奖励5钻石.
     */
    open fun info(bean: CircleSignInInfoBean) = "我已签到${bean.mySignInNum}次，每次签到奖励${bean.diamond}钻石"
}

/** The owner's sign-in page: the circle's sign-ins. */
class SignInDetailFragment : SignInListFragment() {
    override fun info(bean: CircleSignInInfoBean) = "圈内共签到${bean.signInNum}次，每次奖励${bean.diamond}钻石"
}
