/*
 * Handles the profile response for EditDataActivity, and the loading indicator is hidden first on
 * success and error alike. On code 0 the raw JSON is saved through UserHelper and parsed into
 * minePersonalBean. It is then copied field by field into userDataBean and stored in the local
 * database and several SharedPreferences keys. The same data is sent to the IM service and used to
 * refresh the profile view and the voice controls. On code 1001 local user data is wiped, every
 * activity is finished and the quick-login screen opens. Every non-zero code ends with a toast of
 * the server msg.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DatabaseManager
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao
import com.torteren.secondmoveliveproject.TXKit.IMManager
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.AppActivityManager
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserHelper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 用户信息回调
 */
class UserInfoCallback(private val activity: EditDataActivity): SimpleCallBack<Any>() {
    override fun onSuccess(t: Any?) {
        // The result must be the raw response text; any other type fails the cast, and the
        // JSONException handler does not catch that failure.
        var userJsonStr = t as String
        // The loader is hidden before parsing, so it is gone even when the JSON turns out to be
        // malformed.
        activity.hideLoading()

        try {
            var jsonObject = JSONObject(userJsonStr)
            // getInt throws JSONException when code is missing or not numeric, so control lands in
            // the catch below with no toast.
            var resultCode = jsonObject.getInt("code")
            if (resultCode == 0) {
                // The unparsed string is stored before Gson mapping, so the saved copy is exactly
                // what the server sent.
                UserHelper.saveUserData(activity, userJsonStr)

                val gson = Gson()
                activity.minePersonalBean = gson.fromJson(userJsonStr, MinePersonalBean::class.java)
                val databaseManager: DatabaseManager? = DatabaseManager.getDatabase(activity, "USER_DATA_BEAN")
                val userDataBeanDao: UserDataBeanDao = databaseManager!!.userDataBeanDao
                // states is set to 1 here, but it is overwritten further down by the server's
                // states, so the server value wins.
                activity.userDataBean.states = 1
                // Each "" + prefix turns the value into a string, and a null source value becomes
                // the text "null" rather than null.
                activity.userDataBean.charmvalue =
                    "" + activity.minePersonalBean.data.charmvalue //魅力值
                activity.userDataBean.code = activity.minePersonalBean.data.code
                activity.userDataBean.createtime = activity.minePersonalBean.data.createtime
                activity.userDataBean.diamonds = "" + activity.minePersonalBean.data.diamonds //钻石
                activity.userDataBean.dynamicNum = "" + activity.minePersonalBean.data.dongtai //动态数量
                activity.userDataBean.dynamicNumAll =
                    "" + activity.minePersonalBean.data.dongtaiall //动态总数量
                activity.userDataBean.endonlinetime =
                    "" + activity.minePersonalBean.data.endonlinetime
                activity.userDataBean.fansNumAll =
                    "" + activity.minePersonalBean.data.fansnumall //粉丝总数
                activity.userDataBean.giftFunction =
                    "" + activity.minePersonalBean.data.giftfunction //礼物功能
                activity.userDataBean.follow = "" + activity.minePersonalBean.data.guanzhu //关注数量
                activity.userDataBean.invitationcode =
                    "" + activity.minePersonalBean.data.invitationcode
                activity.userDataBean.jinbi = "" + activity.minePersonalBean.data.jinbi
                activity.userDataBean.loginname =
                    "" + activity.minePersonalBean.data.loginname
                activity.userDataBean.messageAlert =
                    "" + activity.minePersonalBean.data.messagealert
                activity.userDataBean.mi = "" + activity.minePersonalBean.data.mi
                activity.userDataBean.nearFunction =
                    "" + activity.minePersonalBean.data.nearfunction
                activity.userDataBean.onlineStatus =
                    "" + activity.minePersonalBean.data.onlinestatus
                activity.userDataBean.status = (activity.minePersonalBean.data.status) //认证状态
                activity.userDataBean.pic = "" + activity.minePersonalBean.data.pic //头像
                activity.userDataBean.sex = "" + activity.minePersonalBean.data.sex // 性别
                activity.userDataBean.shipinState =
                    "" + activity.minePersonalBean.data.shipinstate
                activity.userDataBean.shipinZb =
                    "" + activity.minePersonalBean.data.shipinzb
                activity.userDataBean.states = activity.minePersonalBean.data.states // 状态
                activity.userDataBean.teenagers =
                    "" + activity.minePersonalBean.data.teenagers
                activity.userDataBean.usercode =
                    "" + activity.minePersonalBean.data.usercode
                activity.userDataBean.yinpinZb =
                    "" + activity.minePersonalBean.data.yinpinzb
                // From here on, fields are copied as received, with no string conversion.
                activity.userDataBean.address = activity.minePersonalBean.data.address
                activity.userDataBean.xingxiang = activity.minePersonalBean.data.xingxiang
                activity.userDataBean.birthday = activity.minePersonalBean.data.birthday
                activity.userDataBean.mysign = activity.minePersonalBean.data.mysign
                activity.userDataBean.nick = activity.minePersonalBean.data.nick
                activity.userDataBean.userId = activity.minePersonalBean.data.id
                activity.userDataBean.tengxuncode = activity.minePersonalBean.data.tengxuncode
                activity.userDataBean.fansnum = activity.minePersonalBean.data.fansnum
                activity.userDataBean.lat = activity.minePersonalBean.data.lat
                activity.userDataBean.lon = activity.minePersonalBean.data.lon
                activity.userDataBean.biaoqianname = activity.minePersonalBean.data.biaoqianname
                activity.userDataBean.nianshouru = activity.minePersonalBean.data.nianshouru
                activity.userDataBean.shengao = activity.minePersonalBean.data.shengao
                activity.userDataBean.zhiyename = activity.minePersonalBean.data.zhiyename
                activity.userDataBean.tizhong = activity.minePersonalBean.data.tizhong
                activity.userDataBean.isguizu = activity.minePersonalBean.data.isguizu
                activity.userDataBean.medal = activity.minePersonalBean.data.medal
                activity.userDataBean.guizutime = activity.minePersonalBean.data.guizutime
                activity.userDataBean.nobleid = activity.minePersonalBean.data.nobleid
                activity.userDataBean.headWear = activity.minePersonalBean.data.headWear
                activity.userDataBean.roomcollectnum =
                    activity.minePersonalBean.data.roomcollectnum
                activity.userDataBean.iswanshan = activity.minePersonalBean.data.iswanshan
                activity.userDataBean.issendimg = activity.minePersonalBean.data.issendimg
                activity.userDataBean.minimgmoney = activity.minePersonalBean.data.minimgmoney
                // The response must contain vipMap, because reading isVip from a missing map
                // throws, and the JSONException handler does not catch that.
                activity.userDataBean.isVip = activity.minePersonalBean.data.vipMap.isVip //判断是否是vip


                // The image-sending flag and its text are also kept under fixed SharedPreferences
                // keys, next to the database copy.
                SharedPreferencesUtils.saveInt(
                    activity,
                    "isSendFile",
                    activity.minePersonalBean.data.issendimg
                ) //存储发送图片功能是否开通

                SharedPreferencesUtils.saveString(
                    activity,
                    "isSendFileExplain",
                    activity.minePersonalBean.data.minimgmoney
                ) //存储发送图片说明

                // The certification value comes from userDataBean.status, which was set from
                // data.status just above.
                SharedPreferencesUtils.saveInt(
                    activity,
                    "Shimingrenzheng",
                    activity.userDataBean.status
                ) //实名认证
                SharedPreferencesUtils.saveInt(
                    activity,
                    "UserSex",
                    activity.minePersonalBean.data.sex
                )
                // The bean is written only after every field is filled, so the stored row reflects
                // this whole response.
                userDataBeanDao.insertOrReplace(activity.userDataBean) //添加数据库

                //把用户资料信息设置给腾讯服务器
                var selfInfo = V2TIMUserFullInfo()
                // Avatar and nickname are set only when non-empty, so a blank value is never sent
                // to the IM profile.
                if (!TextUtils.isEmpty(activity.minePersonalBean.data.pic)) {
                    selfInfo.setFaceUrl(activity.minePersonalBean.data.pic)
                    // IMManager is also given the avatar URL directly.
                    IMManager.getInstance().setAvatar(activity.minePersonalBean.data.pic)
                }
                if (!TextUtils.isEmpty(activity.minePersonalBean.data.nick)) {
                    selfInfo.setNickname(activity.minePersonalBean.data.nick)
                }
                // If the VIP value cannot be converted to an integer, the exception is printed,
                // the level stays unset and the profile is still sent.
                try {
                    selfInfo.setLevel(Integer.valueOf(activity.minePersonalBean.data.vipMap.isVip))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The view refresh below runs as soon as this request is issued, without waiting
                // for SelfInfoCallback.
                V2TIMManager.getInstance().setSelfInfo(selfInfo, SelfInfoCallback(this))
                // This runs only after both beans are filled and saved.
                activity.updateUserInfoView()

                // Only the VOICE entry affects the voice UI. Status 2 means approved. Status 1
                // means under review and makes the button unclickable until another status comes.
                // Any other status prompts the user to record.
                val userAuthDtoList = activity.minePersonalBean.data.userAuthDtoList
                // Every VOICE entry is applied in list order, so if there are several, the last
                // one decides the text and clickability. With no VOICE entry, the voice controls
                // keep whatever state they had before.
                for(index in 0 until userAuthDtoList.size) {
                    if(userAuthDtoList[index].authNameEn == "VOICE") {
                        // Clickability is set back to true first, so that only the under-review
                        // branch turns it off.
                        activity.tvRecordVoice.isClickable = true
                        if(userAuthDtoList[index].status == 2) {//审核通过了
                            activity.tvRecordVoice.text = "重新录制"
                            activity.tvSignTip.visibility = View.GONE
                            activity.rlVoiceSign.visibility = View.VISIBLE
                        } else if(userAuthDtoList[index].status == 1) {//审核中
                            activity.tvRecordVoice.text = "审核中"
                            activity.tvSignTip.visibility = View.VISIBLE
                            activity.rlVoiceSign.visibility = View.GONE
                            activity.tvRecordVoice.isClickable = false
                        } else {
                            activity.rlVoiceSign.visibility = View.GONE
                            activity.tvSignTip.visibility = View.VISIBLE
                            activity.tvRecordVoice.text = "去录制"
                        }
                    }
                }
                // Without a signatureDto the voice-sign row is hidden, even when a VOICE status
                // above made it visible.
                if(activity.minePersonalBean.data.signatureDto == null) {
                    activity.rlVoiceSign.visibility = View.GONE
                } else {
                    // An empty voiceUrl leaves the tip, the stored URL and the duration label
                    // unchanged.
                    if(!TextUtils.isEmpty(activity.minePersonalBean.data.signatureDto.voiceUrl)) {
                        activity.tvVoiceSignTip.visibility = View.GONE
                        activity.voiceUrl = activity.minePersonalBean.data.signatureDto.voiceUrl
                        // The duration is shown as the seconds value plus an s suffix, so 12 shows
                        // as 12s.
                        activity.tvTimeLength.text = "" + activity.minePersonalBean.data.signatureDto.seconds + "s"
                    }
                }
                // Returning here skips the msg toast after the if chain, so a successful load
                // shows no toast.
                return
            } else if (resultCode == 1001) {
                // On 1001 the stored user rows, the saved preferences and every open activity are
                // cleared before the login screen starts.
                val databaseManager: DatabaseManager? = DatabaseManager.getDatabase(activity, "USER_DATA_BEAN")
                val userDataBeanDao: UserDataBeanDao = databaseManager!!.userDataBeanDao
                userDataBeanDao.deleteAll()
                SharedPreferencesUtils.SharedPreRemove(activity) //清除用户登录之前保存的数据
                // 关闭所有的Activity
                AppActivityManager.finishAll()
                val intent = Intent(activity, QuickLoginActivity::class.java)
                activity.startActivity(intent)
            }
            // This is reached for 1001 and for every other non-zero code; getString throws
            // JSONException when msg is absent, and the catch below handles it.
            ToastUtils.showToast(jsonObject.getString("msg"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request only hides the loader; no message is shown and no state changes.
     */
    override fun onError(e: ApiException?) {
        activity.hideLoading()
    }
}
