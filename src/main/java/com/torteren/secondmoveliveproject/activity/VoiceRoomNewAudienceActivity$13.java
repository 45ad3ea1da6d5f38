package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Callback for an operation on seatIndex. On success it refreshes that seat. Otherwise it first
 * writes the seat back as empty, then refreshes.
 */
final class VoiceRoomNewAudienceActivity$13 implements VoiceRoomManager.RoomCallback
{
	final VoiceRoomNewAudienceActivity activity;
	final int seatIndex;
	
	VoiceRoomNewAudienceActivity$13(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, final int seatIndex) {
		this.activity = voiceRoomNewAudienceActivity;
		this.seatIndex = seatIndex;
	}
	
	@Override
	public final void onResult(final int code, final String msg) {
		// Only code 0 takes the short path. Any other code falls through to the reset below.
		if (code == 0) {
			this.activity.voiceRoomManager.updateSeat(this.seatIndex, new VoiceRoomManager.RoomCallback() {
				@Override
				public final void onResult(final int code, final String msg) {
					new StringBuilder("====code===").append(code).append("==msg===").append(msg);
				}
			});
			return;
		}
		// The seat is reset to status 0 with an empty user. Its mute flag is kept, so only
		// occupancy changes.
		final SeatBean seatBean = activity.seatBeans.get(seatIndex);
		final SeatInfo seatInfo = new SeatInfo();
		seatInfo.status = 0;
		seatInfo.mute = seatBean.isMute;
		seatInfo.user = "";
		final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(seatIndex, seatInfo);
		V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, seatAttributes, new V2TIMCallback() {
			@Override
			public final void onError(final int i, final String s) {
				new StringBuilder("====onError===").append(i).append("==msg===").append(s);
			}
			
			@Override
			public final void onSuccess() {
				// The refresh runs only after the attribute write succeeds. If the write fails,
				// the local seat is left as it was.
				VoiceRoomNewAudienceActivity$13.this.activity.voiceRoomManager.updateSeat(seatIndex, new VoiceRoomManager.RoomCallback() {
					@Override
					public final void onResult(final int n, final String s) {
					}
				});
			}
		});
	}
}
