package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Whenever the popup is dismissed, this sets the window alpha back to 1.0, which is fully opaque.
 */
final class VideoLiveRoomMasterActivity$32 implements PopupWindow.OnDismissListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$32(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        this.activity.getWindow().setAttributes(attributes);
    }
}
