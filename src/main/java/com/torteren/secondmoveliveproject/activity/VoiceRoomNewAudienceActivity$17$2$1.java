package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;
import com.tencent.imsdk.v2.V2TIMCallback;

final class VoiceRoomNewAudienceActivity$17$2$1 implements V2TIMCallback
{
	final VoiceRoomNewAudienceActivity$17$2 clickListener;
	// The accepted application, removed by itself: rows may shift before the write answers.
	final MessageDataBean applicant;

	VoiceRoomNewAudienceActivity$17$2$1(final VoiceRoomNewAudienceActivity$17$2 clickListener) {
		this.clickListener = clickListener;
		this.applicant = clickListener.adapter.activity.applyList.get(clickListener.position);
	}

	@Override
	public final void onError(final int i, final String s) {
		ToastUtils.showShort(s);
	}

	/**
	 * Runs only after the seat write succeeds, so a failed write leaves the applicant in the list.
	 */
	@Override
	public final void onSuccess() {
		this.clickListener.adapter.activity.applyList.remove(this.applicant);
		// The badge shows the remaining count, for example 3. At zero it is set to GONE instead of
		// showing 0.
		if (this.clickListener.adapter.activity.applyList.size() > 0) {
			this.clickListener.adapter.activity.tv_textPMNum.setVisibility(0);
			this.clickListener.adapter.activity.tv_textPMNum.setText("" + this.clickListener.adapter.activity.applyList.size());
		} else {
			this.clickListener.adapter.activity.tv_textPMNum.setVisibility(8);
		}
		this.clickListener.adapter.notifyDataSetChanged();
	}
}
