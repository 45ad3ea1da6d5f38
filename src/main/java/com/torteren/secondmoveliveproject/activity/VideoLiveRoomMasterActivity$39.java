package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Toggles mute by broadcasting a type-15 room message whose text is the selected user's id.
 */
final class VideoLiveRoomMasterActivity$39 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$39(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
        message.setMessage("" + this.activity.roomUser.getData().getId());
        message.setPic("" + this.activity.userDataBean.pic);
        message.setUserid("" + this.activity.userDataBean.userId);
        message.setMessageType(15);
        message.setName("" + this.activity.userDataBean.nick);
        message.setTXuserId("" + this.activity.txUserId);
        // maiId holds the requested state: getIsjinyan 1 sends "2" and 2 sends "1". Any other
        // value leaves maiId unset.
        if (this.activity.roomUser.getData().getIsjinyan() == 1) {
            message.setMaiId("2");
        } else if (this.activity.roomUser.getData().getIsjinyan() == 2) {
            message.setMaiId("1");
        }

        String json = (new Gson()).toJson(message);
        this.activity.imManager.sendRoomMessage(json, new ImManager.ResultCallback() {
            @Override
            public final void onResult(int code, String msg) {
                // Local state changes only after a successful send, based on getIsjinyan as read
                // in the callback. On failure the popup stays open.
                if (code == 0) {
                    if (VideoLiveRoomMasterActivity$39.this.activity.roomUser.getData().getIsjinyan() == 1) {
                        VideoLiveRoomMasterActivity.access$17300(VideoLiveRoomMasterActivity$39.this.activity, 2);
                    } else if (VideoLiveRoomMasterActivity$39.this.activity.roomUser.getData().getIsjinyan() == 2) {
                        VideoLiveRoomMasterActivity.access$17300(VideoLiveRoomMasterActivity$39.this.activity, 1);
                    }

                    VideoLiveRoomMasterActivity$39.this.activity.userPopup.dismiss();
                } else {
                    Log.e("==发送消息失败==", code + "====" + msg);
                    ToastUtils.showShort("禁言失败!");
                }

            }
        });
    }
}
