package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Menu action that dismisses the menu, then exits the room directly.
 */
final class VideoLiveRoomMasterActivity$20 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$20(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.menuPopup.dismiss();
        this.activity.exitRoom();
    }
}
