package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

/**
 * Menu action that opens RoomSettingActivity for this room.
 */
final class VideoLiveRoomMasterActivity$21 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$21(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // userRoomId is sent as a string. A null value becomes the text "null".
        this.activity.startActivity((new Intent(this.activity, RoomSettingActivity.class)).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + this.activity.userRoomId));
        this.activity.menuPopup.dismiss();
    }
}
