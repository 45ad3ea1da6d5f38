/*
 * Lets the signed-in user change address and job through a two-column bottom picker. onCreate
 * shows loading and fires three requests without waiting: the profile through UserInfoCallback,
 * the work categories through WorkListCallBack, and the city list, which fills cityList here. Each
 * picker open rebuilds its right column from the currently selected left index. submitEditInfo
 * posts the shown text for editType and reloads the profile on success.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.bean.CityJsonBean
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import org.json.JSONObject

/**
 * 编辑资料: the signed-in user's address (city and area popup), job (category and job popup) and
 * voice signature.
 */
class EditDataActivity : BaseActivityNew() {
    lateinit var userDataBean: UserDataBean
    lateinit var minePersonalBean: MinePersonalBean
    var tv_address: TextView? = null
    var tv_work: TextView? = null
    lateinit var tvRecordVoice: TextView
    lateinit var tvSignTip: TextView
    lateinit var rlVoiceSign: View
    lateinit var tvVoiceSignTip: TextView
    lateinit var tvTimeLength: TextView
    var voiceUrl: String? = null
    /**
     * Selects what submitEditInfo sends: 4 means the address field, and any other value means the
     * job name field.
     */
    var editType = 0

    /**
     * Flat list of every city across all provinces, appended by the city-list reply. It stays
     * empty if that request fails or returns a non-zero code.
     */
    val cityList = ArrayList<CityJsonBean.DataBean.ListBean.CitiesListBean>()
    val areaList = ArrayList<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean>()
    var selectedCityIndex = 0
    var selectedAreaIndex = 0
    var cityAdapter: CityAdapter? = null
    lateinit var areaAdapter: AreaAdapter

    var workCategoryList: MutableList<EditDataWorkBean.DataBean> = ArrayList()
    val jobList = ArrayList<EditDataWorkBean.DataBean.ZhiyeListBean>()
    var selectedWorkCategoryIndex = 0
    var selectedJobIndex = 0
    lateinit var jobAdapter: JobAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base onCreate already began finishing the activity, no view or request is set up.
        if (isFinishing) return
        setContentView(R.layout.activity_edit_data)
        initRootView(findViewById<View>(R.id.ll_root)!!)
        userDataBean = UserHelper.getUserDataBean(this)
        tv_address = findViewById(R.id.tv_address)
        tv_work = findViewById(R.id.tv_work)
        tvRecordVoice = findViewById<TextView>(R.id.tv_record_voice)!!
        tvSignTip = findViewById<TextView>(R.id.tv_sign_tip)!!
        rlVoiceSign = findViewById<View>(R.id.rl_voice_sign)!!
        tvVoiceSignTip = findViewById<TextView>(R.id.tv_voice_sign_tip)!!
        tvTimeLength = findViewById<TextView>(R.id.tv_time_length)!!
        tv_address!!.setOnClickListener { showCityPopup() }
        tv_work!!.setOnClickListener { showJobPopup() }

        // Neither city-list callback below calls hideLoading.
        showLoading()
        loadUserInfo()
        EasyHttp.get(BaseNetWorkAllApi.APP_WORK_LIST).accessToken(true).execute(WorkListCallBack(this))
        EasyHttp.get(BaseNetWorkAllApi.APP_CITY_LIST).execute(object : SimpleCallBack<String>() {
            override fun onSuccess(t: String) {
                val bean = Gson().fromJson(t, CityJsonBean::class.java)
                if (bean.code == 0) {
                    // Each province's citiesList is appended in order, so a province with two
                    // cities followed by one with three yields five entries.
                    bean.data.list.forEach { cityList.addAll(it.citiesList) }
                } else {
                    ToastUtils.showToast(bean.msg)
                }
            }

            // A failed city request leaves cityList empty, and the picker then opens with no
            // cities and no areas.
            override fun onError(e: ApiException) {
            }
        })
    }

    private fun loadUserInfo() {
        EasyHttp.get(BaseNetWorkAllApi.APP_USER_INFO).accessToken(true).execute(UserInfoCallback(this))
    }

    /** Sends the field that editType names (4 the address, 8 the job); on success the profile is loaded again. */
    fun submitEditInfo() {
        // Any editType other than 4, not only 8, falls to the job field.
        val field = if (editType == 4) "address" else "zhiyename"
        // The value is whatever the label shows at call time, so the label must hold the chosen
        // text before this runs.
        val text = (if (editType == 4) tv_address else tv_work)!!.text.toString()
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_USER_INFO).accessToken(true)
            .params("editType", "$editType").params(field, text)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    val json = JSONObject(t)
                    hideLoading()
                    // The server msg is shown for every reply, but the profile is reloaded only
                    // when code is 0.
                    ToastUtils.showToast(json.optString("msg"))
                    if (json.optInt("code") == 0) loadUserInfo()
                }

                override fun onError(e: ApiException) {
                    hideLoading()
                }
            })
    }

    /**
     * minePersonalBean is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun updateUserInfoView() {
        tv_address!!.text = minePersonalBean.data.address
        tv_work!!.text = minePersonalBean.data.zhiyename
    }

    private fun showCityPopup() {
        areaList.clear()
        // The empty check keeps cityList[selectedCityIndex] from throwing before the city list has
        // arrived.
        if (cityList.isNotEmpty()) areaList.addAll(cityList[selectedCityIndex].areaList)
        // Adapters are made anew on each open, so they are built from the lists as they are now.
        cityAdapter = CityAdapter(this, this, cityList)
        areaAdapter = AreaAdapter(this, this, areaList)
        showPicker(cityAdapter!!, areaAdapter, { CityConfirmClickListener(this, it) }, { DismissPopupClickListener(this, it) })
    }

    private fun showJobPopup() {
        jobList.clear()
        if (workCategoryList.isNotEmpty()) jobList.addAll(workCategoryList[selectedWorkCategoryIndex].zhiyeList)
        jobAdapter = JobAdapter(this, this, jobList)
        showPicker(WorkCategoryAdapter(this, this, workCategoryList), jobAdapter, { JobConfirmClickListener(this, it) }, { JobPopupDismissListener(this, it) })
    }

    /**
     * confirm and cancel are factories that receive the new popup, so each listener is built for
     * this popup instance and can act on it.
     */
    private fun showPicker(left: BaseRVAdapter, right: BaseRVAdapter, confirm: (PopupWindow) -> View.OnClickListener, cancel: (PopupWindow) -> View.OnClickListener) {
        val view = layoutInflater.inflate(R.layout.popup_edit_picker, null)
        // The final true makes the popup focusable, so it takes focus while shown.
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Each column gets its own vertical LinearLayoutManager, since a RecyclerView shows
        // nothing without one.
        for ((id, adapter) in listOf(R.id.rv_left to left, R.id.rv_right to right)) {
            val recyclerView = view.findViewById<RecyclerView>(id)!!
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
        }
        view.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener(confirm(popup))
        view.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener(cancel(popup))
        popup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
