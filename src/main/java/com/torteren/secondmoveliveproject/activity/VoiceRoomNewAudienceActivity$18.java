package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Sets the window alpha back to 1.0 when the popup is dismissed, so any alpha set while it was
 * open does not persist.
 */
final class VoiceRoomNewAudienceActivity$18 implements PopupWindow.OnDismissListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$18(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
		this.activity = voiceRoomNewAudienceActivity;
	}

	@Override
	public final void onDismiss() {
		final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
		attributes.alpha = 1.0f;
		this.activity.getWindow().setAttributes(attributes);
	}
}
