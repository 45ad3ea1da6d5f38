package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class VoiceRoomNewAudienceActivity$23 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$23(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.popupWindow.dismiss();
		// When the room data id equals the current user's id, the profile opens as "self" with no
		// userid extra. Otherwise it opens as "other" with that id.
		if (this.activity.roomInfo.getData().getId() == this.activity.userDataBean.userId) {
			this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("isSelfOrOther", "self"));
		} else {
			this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("userid", "" + this.activity.roomInfo.getData().getId()).putExtra("isSelfOrOther", "other"));
		}
	}
}
