/*
 * Holds a circle's statistics and sign-in answers. loadSignInInfo posts through postJson into
 * signInInfoData. CircleStatisticsCallback is handed to a request made elsewhere and fills
 * statisticsData of the view model passed to it.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.*
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean

class CircleViewModel {
    val statisticsData = MutableLiveData<WrapperBean>()
    val signInInfoData = MutableLiveData<WrapperBean>()

    fun loadSignInInfo(map: Map<String, Any>) =
        postJson(CIRCLE_SIGN_IN_INFO, map, signInInfoData, CircleSignInInfoBean::class.java)

    class CircleStatisticsCallback(vm: CircleViewModel) : WrapperCallback(vm.statisticsData, CircleStatisticsBean::class.java)
}
