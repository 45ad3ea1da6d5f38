package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VoiceRoomNewAudienceActivity$19 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$19(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Opens the report screen as audience. The room data id is passed as a string extra, and
		// the popup is dismissed after starting it.
		this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "audience").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.roomInfo.getData().getId()));
		this.activity.popupWindow.dismiss();
	}
}
