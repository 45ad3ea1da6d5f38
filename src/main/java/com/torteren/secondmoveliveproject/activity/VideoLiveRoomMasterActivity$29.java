package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Cancel button of the confirm popup. It only dismisses the popup and takes no other action.
 */
final class VideoLiveRoomMasterActivity$29 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$29(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.confirmPopup.dismiss();
    }
}
