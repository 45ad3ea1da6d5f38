package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VoiceRoomNewAudienceActivity$20 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$20(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// The popup closes first. Then a chat opens using the room's Tengxuncode as a string and
		// its nick.
		this.activity.popupWindow.dismiss();
		ChatActivity.startChat(this.activity, "" + this.activity.roomInfo.getData().getTengxuncode(), this.activity.roomInfo.getData().getNick(), "audience");
	}
}
