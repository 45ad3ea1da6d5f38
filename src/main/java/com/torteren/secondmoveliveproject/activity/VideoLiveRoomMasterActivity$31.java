package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a room user's profile into roomUser, then displays it. showDetail is always true here.
 */
final class VideoLiveRoomMasterActivity$31 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;
    final boolean showDetail;

    VideoLiveRoomMasterActivity$31(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
        this.showDetail = true;
    }

    @Override
    public final void onSuccess(Object result) {
        String json = (String) result;
        // Loading is hidden before parsing, so it clears even when the body is bad.
        this.activity.hideLoading();

        try {
            JSONObject object = new JSONObject(json);
            // roomUser is replaced only on code 0. Otherwise the server's "msg" goes to j.u and
            // the previous roomUser stays.
            if (object.getInt("code") == 0) {
                this.activity.roomUser = (new Gson()).fromJson(json, RoomUserDataBean.class);
                VideoLiveRoomMasterActivity.access$17100(this.activity, this.showDetail);
            } else {
                ToastUtils.showShort(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ApiException e) {
        this.activity.hideLoading();
        ToastUtils.showShort(e.getMessage());
    }
}
