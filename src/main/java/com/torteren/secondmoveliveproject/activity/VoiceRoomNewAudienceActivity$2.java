package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * On popup dismissal, resets the window alpha to 1.0, fully opaque, so the activity is not left
 * with a changed alpha.
 */
final class VoiceRoomNewAudienceActivity$2 implements PopupWindow.OnDismissListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$2(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
		this.activity = voiceRoomNewAudienceActivity;
	}

	@Override
	public final void onDismiss() {
		final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
		attributes.alpha = 1.0f;
		this.activity.getWindow().setAttributes(attributes);
	}
}
