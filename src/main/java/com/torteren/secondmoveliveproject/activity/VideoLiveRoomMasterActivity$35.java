package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

/**
 * Closes the user popup, then opens a chat, passing the selected user's getTengxuncode value and
 * nick.
 */
final class VideoLiveRoomMasterActivity$35 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$35(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.userPopup.dismiss();
        ChatActivity.startChat(this.activity, "" + this.activity.roomUser.getData().getTengxuncode(), this.activity.roomUser.getData().getNick());
    }
}
