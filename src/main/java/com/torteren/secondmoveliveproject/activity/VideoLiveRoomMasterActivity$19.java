package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

/**
 * Menu action that opens ReportActivity to report this room.
 */
final class VideoLiveRoomMasterActivity$19 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$19(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // "leixing" is "room" here, so JubaoID carries userRoomId rather than a user's id.
        this.activity.startActivity((new Intent(this.activity, ReportActivity.class)).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", "" + this.activity.userRoomId));
        this.activity.menuPopup.dismiss();
    }
}
