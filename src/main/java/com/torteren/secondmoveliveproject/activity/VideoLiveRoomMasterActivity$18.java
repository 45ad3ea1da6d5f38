package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.helper.RoomHelper;

/**
 * Menu action that dismisses the menu, stops streaming, then leaves through RoomHelper.
 */
final class VideoLiveRoomMasterActivity$18 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$18(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.menuPopup.dismiss();
        this.activity.stopLiveStream();
        RoomHelper.leaveRoom(this.activity);
    }
}
