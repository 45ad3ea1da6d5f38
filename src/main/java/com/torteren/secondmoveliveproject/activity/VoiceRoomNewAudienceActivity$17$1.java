package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Decline button for one apply-list row. It drops the entry locally, updates the badge and redraws
 * the list, with no server call.
 */
final class VoiceRoomNewAudienceActivity$17$1 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity$17 adapter;
	final int position;

	VoiceRoomNewAudienceActivity$17$1(final VoiceRoomNewAudienceActivity$17 activity, final int position) {
		this.adapter = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		adapter.activity.applyList.remove(this.position);
		adapter.activity.tv_textPMNum.setText("" + adapter.activity.applyList.size());
		adapter.activity.tv_textPMNum.setVisibility(adapter.activity.applyList.isEmpty() ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
