package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

/**
 * Reports the selected user. "leixing" is "user", so JubaoID is the user's id, not the room's.
 */
final class VideoLiveRoomMasterActivity$33 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$33(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity((new Intent(this.activity, ReportActivity.class)).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.roomUser.getData().getId()));
        this.activity.userPopup.dismiss();
    }
}
