/*
 * Shows a circle's sign-in posts as a paged, refreshable list, with a one-page pager above it that
 * holds either a sign-in detail or a sign-in list fragment depending on the circle role. onCreate
 * wires view-model observers, the refresh layout, the pager and the item listener, then reads the
 * CircleBean from the intent and starts two loads: sign-in info and the first page of posts. List
 * results replace or append adapter data according to page. Like, unlike and pin results patch or
 * reload the list. The nested listeners reach back into the activity's binding, view model,
 * adapter and selectedPosition.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.ActivitySignInListBinding
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog
import com.torteren.secondmoveliveproject.fragment.circle.SignInDetailFragment
import com.torteren.secondmoveliveproject.fragment.circle.SignInListFragment
import com.torteren.secondmoveliveproject.viewmodel.CircleDetailViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 圈子签到列表
 */
class CircleSignInListActivity : BaseActivityNew() {
    /**
     * Created in onCreate before any load starts, so the result callbacks force-unwrap it.
     */
    private var adapter: CircleSignInAdapter? = null

    /**
     * Filled from the "data" intent extra; loadData reads circleBean!!.id, so the extra must be
     * present before loadData runs.
     */
    private var circleBean: CircleBean? = null

    private lateinit var binding: ActivitySignInListBinding

    private lateinit var viewModel: CircleDetailViewModel

    private lateinit var circleViewModel: CircleViewModel

    private var signInListFragment: SignInListFragment? = null

    private var signInDetailFragment: SignInDetailFragment? = null

    /**
     * Backing list for SignInPagerAdapter; getItem indexes it directly, so the pager count always
     * equals its size.
     */
    private var fragments = ArrayList<Fragment?>()

    /**
     * page restarts at 1 on refresh and pin; onLoadMore increments it before loading.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Index of the item whose like was last tapped; stays -1 until the first tap, and the like and
     * unlike callbacks index the adapter list with it.
     */
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignInListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(binding.rootLayout)
        viewModel = CircleDetailViewModel()
        circleViewModel = CircleViewModel()

        // Observers are attached before any request below, so the first results reach these
        // handlers.
        viewModel.listData.observe(this) { onListLoaded(it) }
        viewModel.laudData.observe(this) { onLaudResult(it) }
        viewModel.cancelLaudData.observe(this) { onCancelLaudResult(it) }
        viewModel.topData.observe(this) { onTopResult(it) }

        circleViewModel.signInInfoData.observe(this) { onSignInInfoLoaded(it) }

        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.refreshLayout.setOnRefreshListener(OnRefreshListener { onRefresh(it) })
        binding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { onLoadMore(it) })
        binding.vpSignIn.addOnPageChangeListener(PageChangeListener(this))

        adapter = CircleSignInAdapter(this)
        binding.rvCircleSignIn.adapter = adapter
        binding.rvCircleSignIn.layoutManager = LinearLayoutManager(this)

        adapter!!.itemEventListener = ItemActionListener(this)

        val data = intent.getSerializableExtra("data")
        if (data != null) {
            circleBean = data as CircleBean

            val request: MutableMap<String, Any> = HashMap()
            request["userId"] = UserHelper.getUserInfo(this).data.id
            request["groupId"] = circleBean!!.id
            circleViewModel.loadSignInInfo(request)
        }

        loadData()
    }

    /**
     * Both refresh states are finished whether the call succeeded or not, so the spinner never
     * stays on after an error.
     */
    private fun onListLoaded(bean: WrapperBean) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()

        if (bean.code == 0) {
            // Page 1 replaces the adapter data, and later pages append to it.
            if (page == 1) {
                adapter!!.setData(bean.data as ArrayList<CircleDynamicBean>)
            } else {
                adapter!!.list.addAll(bean.data as ArrayList<CircleDynamicBean>)
            }
            adapter!!.notifyDataSetChanged()
            // Load-more stays on only when a full page came back: 10 items with pageSize 10 keeps
            // it on, while 7 items turns it off.
            binding.refreshLayout.setEnableLoadMore((bean.data as ArrayList<CircleDynamicBean>).size == pageSize)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun onLaudResult(bean: WrapperBean) {
        if (bean.code == 0) {
            // The server's data holds the new action value, which is parsed from its string form.
            val action = bean.data.toString().toInt()
            adapter!!.list[selectedPosition].action = action
            adapter!!.list[selectedPosition].laudCount += 1
            adapter!!.notifyItemChanged(selectedPosition)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun onCancelLaudResult(bean: WrapperBean) {
        if (bean.code == 0) {
            // Unliking resets action to 0 and takes one off the count, mirroring onLaudResult.
            adapter!!.list[selectedPosition].action = 0
            adapter!!.list[selectedPosition].laudCount -= 1
            adapter!!.notifyItemChanged(selectedPosition)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * A successful pin changes ordering, so the list is reloaded from the first page rather than
     * patched.
     */
    private fun onTopResult(bean: WrapperBean) {
        if (bean.code == 0) {
            page = 1
            loadData()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * Results with a non-zero code are dropped without a toast.
     */
    private fun onSignInInfoLoaded(bean: WrapperBean) {
        if (bean.code == 0) {
            val signInBean = bean.data as CircleSignInInfoBean
            // Rebinds only when both fragment fields are set; otherwise it builds a fragment for
            // the role, adds it to fragments and attaches a new pager adapter.
            if (signInListFragment != null && signInDetailFragment != null) {
                signInListFragment!!.bindSignInInfo(signInBean)
                signInDetailFragment!!.bindSignInInfo(signInBean)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("data", signInBean)
                // role 2 gets the detail page, every other role the list page
                if (circleBean?.role == 2) {
                    signInDetailFragment = SignInDetailFragment()
                    signInDetailFragment!!.arguments = bundle
                    fragments.add(signInDetailFragment)
                } else {
                    signInListFragment = SignInListFragment()
                    signInListFragment!!.arguments = bundle
                    fragments.add(signInListFragment)
                }
                binding.vpSignIn.adapter = SignInPagerAdapter(supportFragmentManager)
                // Keeps every page in fragments alive off-screen, so a page is not recreated when
                // swiped back.
                binding.vpSignIn.offscreenPageLimit = fragments.size
            }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    /**
     * Builds the post request for the current page and pageSize, filtered by the sign-in trends
     * label; the answer comes back through listData to onListLoaded.
     */
    private fun loadData() {
        val request: MutableMap<String, Any> = HashMap()
        request["userId"] = UserHelper.getUserInfo(this).data.id
        request["groupId"] = circleBean!!.id
        request["trendsLabel"] = "签到"
        request["page"] = page
        request["pageSize"] = pageSize
        viewModel.loadList(request)
    }

    /**
     * FragmentPagerAdapter over the activity's fragments list, so it reflects whatever that list
     * holds when the pager asks.
     */
    inner class SignInPagerAdapter(fm: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]!!
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Switches the two indicator images: position 0 highlights the left one, and any other
     * position highlights the right one.
     */
    class PageChangeListener(private val activity: CircleSignInListActivity) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                activity.binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator_select)
                activity.binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator)
            } else {
                activity.binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator)
                activity.binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator_select)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Bridges adapter item events to the view model; the results come back through the observers
     * set up in onCreate.
     */
    class ItemActionListener(private val activity: CircleSignInListActivity) : CircleSignInAdapter.ItemEventListener {
        override fun onLaudClick(position: Int, isLaud: Boolean) {
            // Stored before the request so the like or unlike callback can update this row.
            activity.selectedPosition = position
            // isLaud true sends a like; false sends an unlike for the same post and user.
            if (isLaud) {
                activity.viewModel.laud(
                    activity.adapter!!.list[position].id.toString(),
                    UserHelper.getUserInfo(activity).data.id.toString()
                )
            } else {
                activity.viewModel.cancelLaud(
                    activity.adapter!!.list[position].id.toString(),
                    UserHelper.getUserInfo(activity).data.id.toString()
                )
            }
        }

        /**
         * The dialog is given a single menu entry, the delete option.
         */
        override fun onMoreClick(bean: CircleDynamicBean) {
            val dialog = MoreActionDialog(activity)
            dialog.binding.tvTitle.text = "更多"
            val list = ArrayList<String>()
            list.add("删除")
            dialog.setData(list)
            dialog.listener = MoreMenuListener(activity, bean)
            dialog.show()
        }

        override fun onItemBind(position: Int, bean: CircleDynamicBean) {}

        class MoreMenuListener(
            private val activity: CircleSignInListActivity,
            private val bean: CircleDynamicBean
        ) : MoreActionDialog.MoreActionListener {
            /**
             * The essence and top entries toggle a flag: a current value of 2 sends 1, and any
             * other value sends 2. For example, isTop 1 sends 2.
             */
            override fun onMenuItemSelected(item: String) {
                when (item) {
                    "删除" -> activity.viewModel.deleteDynamic(
                        bean.id.toString(),
                        UserHelper.getUserInfo(activity).data.id.toString()
                    )
                    "精华", "取消精华" -> activity.viewModel.setEssence(
                        bean.id.toString(),
                        UserHelper.getUserInfo(activity).data.id.toString(),
                        if (bean.isEssence != 2) 2 else 1
                    )
                    "置顶", "取消置顶" -> activity.viewModel.setTop(
                        bean.id.toString(),
                        UserHelper.getUserInfo(activity).data.id.toString(),
                        if (bean.isTop != 2) 2 else 1
                    )
                }
            }
        }
    }
}
