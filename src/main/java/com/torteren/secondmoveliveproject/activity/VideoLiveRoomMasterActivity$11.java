package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Holds the emoji bean until the send result arrives. The bean is passed on only when the send
 * succeeds.
 */
final class VideoLiveRoomMasterActivity$11 implements ImManager.ResultCallback {
    final VideoLiveRoomMasterActivity activity;
    final RoomMessageDataBean.MessageDataBean emojiBean;

    VideoLiveRoomMasterActivity$11(VideoLiveRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean emojiBean) {
        this.activity = activity;
        this.emojiBean = emojiBean;
    }

    @Override
    public final void onResult(int code, String message) {
        // Only code 0 counts as success. Any other code logs the code and message and drops the
        // bean.
        if (code == 0) {
            VideoLiveRoomMasterActivity.access$15800(this.activity, this.emojiBean);
        } else {
            Log.e("==表情发送失败==", code + "==加入房间==" + message);
            ToastUtils.showShort("表情发送失败!");
        }
    }
}
