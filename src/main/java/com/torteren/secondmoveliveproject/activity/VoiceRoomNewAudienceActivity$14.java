package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Room callback that changes no state for any result code, success or failure.
 */
final class VoiceRoomNewAudienceActivity$14 implements VoiceRoomManager.RoomCallback
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$14(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
		this.activity = voiceRoomNewAudienceActivity;
	}

	@Override
	public final void onResult(final int i, final String s) {
		new StringBuilder("====code===").append(i).append("==msg===").append(s);
	}
}
