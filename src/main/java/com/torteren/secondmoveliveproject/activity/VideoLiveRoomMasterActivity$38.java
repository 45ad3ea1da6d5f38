package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

/**
 * Opens the gift dialog for the selected user.
 */
final class VideoLiveRoomMasterActivity$38 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$38(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is built once and reused. Its target is set on every click so it follows the
        // latest roomUser.
        if (this.activity.giftDialog == null) {
            this.activity.giftDialog = new IM1V1GiftFragment();
        }

        this.activity.giftDialog.setUserid("" + this.activity.roomUser.getData().getId(), "" + this.activity.roomUser.getData().getTengxuncode(), "master");
        this.activity.giftDialog.show(this.activity.getSupportFragmentManager());
    }
}
