package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Passes the selected user's id to access$17400, then closes the user popup.
 */
final class VideoLiveRoomMasterActivity$41 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$41(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoLiveRoomMasterActivity.access$17400(this.activity, "" + this.activity.roomUser.getData().getId());
        this.activity.userPopup.dismiss();
    }
}
