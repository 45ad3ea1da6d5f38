package com.tencent.rtmp;

/**
 * Stand-in for the Tencent live-streaming SDK's pusher (the streaming service can't be had here):
 * it renders and sends no video or audio, and keeps whether it is pushing, which stream, and the
 * audio quality set for it.
 */
public class TXLivePusher {
    private String streamId;
    private int audioQuality;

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

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public int getAudioQuality() {
        return audioQuality;
    }
}
