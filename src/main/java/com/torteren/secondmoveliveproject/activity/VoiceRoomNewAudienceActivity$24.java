package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class VoiceRoomNewAudienceActivity$24 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$24(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// A new gift fragment is built on every click and stored on the activity, replacing any
		// earlier reference.
		this.activity.giftFragment = new IM1V1GiftFragment();
		this.activity.giftFragment.setUserid("" + this.activity.roomInfo.getData().getId(), "" + this.activity.roomInfo.getData().getTengxuncode(), "audience");
		this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
	}
}
