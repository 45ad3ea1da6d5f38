package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Accept button for one apply-list row. It seats the applicant on the seat index they requested.
 */
final class VoiceRoomNewAudienceActivity$17$2 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity$17 adapter;
	final int position;

	VoiceRoomNewAudienceActivity$17$2(final VoiceRoomNewAudienceActivity$17 activity, final int position) {
		this.adapter = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		// getMaiId is parsed as an int seat index. A non-numeric value throws
		// NumberFormatException, and an index outside seatBeans throws as well.
		final SeatBean seatBean = adapter.activity.seatBeans.get(Integer.parseInt(adapter.activity.applyList.get(this.position).getMaiId()));
		// An occupied seat is refused before any attribute write.
		if (seatBean.isUsed) {
			ToastUtils.showLong("麦位已经有人了");
			return;
		}
		final SeatInfo seatInfo = new SeatInfo();
		// Status 1 with the applicant's TX user id marks the seat taken. The mute flag carries
		// over from the current seat.
		seatInfo.status = 1;
		seatInfo.mute = seatBean.isMute;
		seatInfo.user = adapter.activity.applyList.get(this.position).getTXuserId();
		final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(Integer.parseInt(adapter.activity.applyList.get(this.position).getMaiId()), seatInfo);
		V2TIMManager.getGroupManager().setGroupAttributes(adapter.activity.tengxunCode, seatAttributes, new VoiceRoomNewAudienceActivity$17$2$1(this));
	}
}
