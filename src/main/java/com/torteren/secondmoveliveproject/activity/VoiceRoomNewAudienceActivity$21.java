package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Room callback. Code 0 applies activity.audioQuality. Any other code shows a message and finishes
 * the activity, so the screen does not stay open.
 */
final class VoiceRoomNewAudienceActivity$21 implements VoiceRoomManager.RoomCallback
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$21(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
		this.activity = voiceRoomNewAudienceActivity;
	}

	@Override
	public final void onResult(final int n, final String s) {
		if (n == 0) {
			this.activity.voiceRoomManager.setAudioQuality(activity.audioQuality);
		} else {
			ToastUtils.showShort("主播未上线");
			new StringBuilder().append(this.activity.tengxunCode).append("====").append(n).append("]:").append(s);
			this.activity.finish();
		}
	}
}
