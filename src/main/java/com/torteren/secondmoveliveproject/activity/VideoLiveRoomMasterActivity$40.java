package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Kicks the selected user by sending a type-7 room message whose text is their getTengxuncode
 * value.
 */
final class VideoLiveRoomMasterActivity$40 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$40(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A getKickOut value of 0 means the user cannot be removed, so no message is sent.
        if (this.activity.roomUser.getData().getKickOut() == 0) {
            ToastUtils.show("当前用户是大帝等级,不能踢出房间");
        } else {
            RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
            message.setMessage("" + this.activity.roomUser.getData().getTengxuncode());
            message.setPic("" + this.activity.userDataBean.pic);
            message.setUserid("" + this.activity.userDataBean.userId);
            message.setMessageType(7);
            message.setName("" + this.activity.userDataBean.nick);
            message.setTXuserId("" + this.activity.txUserId);
            // maiId is set to empty rather than left unset.
            message.setMaiId("");

            String json = (new Gson()).toJson(message);
            this.activity.imManager.sendRoomMessage(json, new ImManager.ResultCallback() {
                @Override
                public final void onResult(int code, String msg) {
                    // The popup closes and the kick is confirmed only when the send succeeds.
                    if (code == 0) {
                        VideoLiveRoomMasterActivity$40.this.activity.userPopup.dismiss();
                        com.blankj.utilcode.util.ToastUtils.showShort(VideoLiveRoomMasterActivity$40.this.activity.roomUser.getData().getNick() + "已踢出房间！");
                    } else {
                        Log.e("==发送消息失败==", code + "====" + msg);
                        com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
                    }

                }
            });
        }
    }
}
