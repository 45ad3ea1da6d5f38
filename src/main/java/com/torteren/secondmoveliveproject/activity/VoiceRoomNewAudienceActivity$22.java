package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomNewAudienceActivity$22 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$22(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Follow toggle: state 1 sends "2" and state 2 sends "1". Any other state sends nothing.
		if (this.activity.roomInfo.getData().getGuanzhuState() == 1) {
			this.activity.changeFollowState("" + this.activity.roomInfo.getData().getId(), "2");
		} else if (this.activity.roomInfo.getData().getGuanzhuState() == 2) {
			this.activity.changeFollowState("" + this.activity.roomInfo.getData().getId(), "1");
		}
	}
}
