package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the online count shown in the room header.
 */
final class VideoLiveRoomMasterActivity$30 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$30(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        String json = (String) result;
        this.activity.hideLoading();

        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                // "data" is read in its string form and parsed again as an object.
                String data = object.getString("data");
                JSONObject dataObject = new JSONObject(data);
                // A non-zero code leaves the shown count unchanged and shows no message.
                String online = dataObject.getString("zaixian");
                this.activity.tv_RoomPeopleNum.setText(String.valueOf(online));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(ApiException e) {
        this.activity.hideLoading();
        Log.e("==在线人数刷新失败==", "==" + e.getMessage());
    }
}
