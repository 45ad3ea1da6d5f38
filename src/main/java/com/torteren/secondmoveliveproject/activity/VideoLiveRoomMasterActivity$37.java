package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile of the selected user.
 */
final class VideoLiveRoomMasterActivity$37 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$37(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.userPopup.dismiss();
        // For your own id, "self" mode opens without a userid extra. Other users get "other" plus
        // their id.
        if (this.activity.roomUser.getData().getId() == this.activity.userDataBean.userId) {
            this.activity.startActivity((new Intent(this.activity, PersonalDetailsActivity.class)).putExtra("isSelfOrOther", "self"));
        } else {
            this.activity.startActivity((new Intent(this.activity, PersonalDetailsActivity.class)).putExtra("userid", "" + this.activity.roomUser.getData().getId()).putExtra("isSelfOrOther", "other"));
        }

    }
}
