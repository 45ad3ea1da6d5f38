package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Clears the seat at position by writing status 0 with an empty user, keeping the seat's mute
 * flag.
 */
final class VoiceRoomNewAudienceActivity$26 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;
	final int position;

	VoiceRoomNewAudienceActivity$26(final VoiceRoomNewAudienceActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		// Roomrole 1 or 2 may not clear seats, and nothing is written for them.
		if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
			ToastUtils.showShort("暂无权限!");
			return;
		}
		final SeatBean seatBean = this.activity.seatBeans.get(this.position);
		final SeatInfo seatInfo = new SeatInfo();
		seatInfo.status = 0;
		seatInfo.mute = seatBean.isMute;
		seatInfo.user = "";
		final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(this.position, seatInfo);
		V2TIMManager.getGroupManager().setGroupAttributes(this.activity.tengxunCode, seatAttributes, new V2TIMCallback() {
			@Override
			public final void onError(final int i, final String s) {
				ToastUtils.showShort(s);
			}
			
			@Override
			public final void onSuccess() {
			}
		});
		// The popup is dismissed at once without waiting for the attribute write. The write's
		// result never changes local state; a failure shows its message.
		this.activity.popupWindow.dismiss();
	}
}
