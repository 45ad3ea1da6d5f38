package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only clears the loading indicator. On code 0, "data" must be present or getString throws, and
 * the exception is printed.
 */
final class VideoLiveRoomMasterActivity$42 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$42(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        String json = (String) result;
        this.activity.hideLoading();

        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                object.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(ApiException e) {
        this.activity.hideLoading();
        (new StringBuilder("==")).append(e.getMessage());
    }
}
