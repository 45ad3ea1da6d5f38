package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Toggles the follow state. State 1 sends "2" and state 2 sends "1". Any other state does nothing.
 */
final class VideoLiveRoomMasterActivity$36 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$36(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.roomUser.getData().getGuanzhuState() == 1) {
            VideoLiveRoomMasterActivity.access$17200(this.activity, "" + this.activity.roomUser.getData().getId(), "2");
        } else if (this.activity.roomUser.getData().getGuanzhuState() == 2) {
            VideoLiveRoomMasterActivity.access$17200(this.activity, "" + this.activity.roomUser.getData().getId(), "1");
        }

    }
}
