/*
 * Parses the work-category response. The body is read as JSON, and on code 0 Gson maps it to
 * EditDataWorkBean, whose data becomes activity.workCategoryList. Malformed JSON is printed and
 * dropped, and request errors are ignored.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import org.json.JSONException
import org.json.JSONObject

class WorkListCallBack(private val activity: EditDataActivity): SimpleCallBack<Any>() {
    override fun onSuccess(t: Any?) {
        // The result must be the raw response text; any other type fails the cast, and the
        // JSONException handler does not catch that failure.
        var userJsonStr = t as String
        try {
            val jsonObject = JSONObject(userJsonStr)
            val resultCode = jsonObject.getInt("code")
            if (resultCode == 0) {
                val mGson = Gson()
                val workBean: EditDataWorkBean? = mGson.fromJson(
                    userJsonStr,
                    EditDataWorkBean::class.java
                )
                // The old list object is emptied before the field is pointed at the new data, so
                // anything still holding the old list sees it empty.
                activity.workCategoryList.clear()
                activity.workCategoryList = workBean!!.data
            }
            else {
                // Non-zero codes only show the server msg; the list is left as it is.
                ToastUtils.showToast(jsonObject.getString("msg"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Request failures leave the category list unchanged and show nothing.
     */
    override fun onError(e: ApiException?) {
    }
}
