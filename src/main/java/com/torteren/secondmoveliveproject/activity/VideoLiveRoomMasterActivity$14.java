package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;

/**
 * Handles the room-creation result. creating is reset on both outcomes, so another attempt can
 * begin.
 */
final class VideoLiveRoomMasterActivity$14 implements ImManager.ResultCallback {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$14(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, String message) {
        // Streaming starts only once the room exists. On failure the room is exited.
        if (code == 0) {
            this.activity.roomCreated = true;
            this.activity.startLive();
        } else {
            this.activity.exitRoom();
            String.format("创建直播间错误, code=%s,error=%s", code, message);
        }

        this.activity.creating = false;
    }
}
