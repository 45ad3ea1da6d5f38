package com.tencent.rtmp;

/**
 * Stand-in for the Tencent live-streaming SDK's pusher (the streaming service can't be had here):
 * it renders and sends no video, and keeps whether it is pushing and which stream.
 */
public class TXLivePusher {
    private String streamId;

    public void startPush(String streamId) {
        this.streamId = streamId;
    }

    public void stopPush() {
        streamId = null;
    }

    public boolean isPushing() {
        return streamId != null;
    }

    public String getStreamId() {
        return streamId;
    }
}
