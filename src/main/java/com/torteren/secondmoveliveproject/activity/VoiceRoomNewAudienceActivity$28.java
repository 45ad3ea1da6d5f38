package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Toggles the mic for the seat at position by rewriting its attributes. micOn is the current
 * state, so an open mic is written muted and a muted one open.
 */
final class VoiceRoomNewAudienceActivity$28 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;
	final int position;
	final boolean micOn;

	VoiceRoomNewAudienceActivity$28(final VoiceRoomNewAudienceActivity activity, final int position, final boolean micOn) {
		this.activity = activity;
		this.position = position;
		this.micOn = micOn;
	}

	@Override
	public final void onClick(final View view) {
		if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
			ToastUtils.showShort("暂无权限!");
			return;
		}
		this.activity.seatBeans.get(this.position);
		final SeatInfo seatInfo = new SeatInfo();
		seatInfo.status = 1;
		seatInfo.mute = this.micOn;
		// Status 1 keeps the seat marked taken, and the user is set to the room data's Tengxuncode
		// as a string.
		seatInfo.user = "" + this.activity.roomInfo.getData().getTengxuncode();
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
		// The popup is dismissed without waiting for the write. An error leaves local state
		// unchanged and shows its message.
		this.activity.popupWindow.dismiss();
	}
}
