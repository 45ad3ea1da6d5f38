package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Toggles the room's isjinyan state by broadcasting a type 15 group message carrying the room data
 * id.
 */
final class VoiceRoomNewAudienceActivity$27 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$27(final VoiceRoomNewAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
			ToastUtils.showShort("暂无权限!");
			return;
		}
		final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
		messageDataBean.setMessage("" + this.activity.roomInfo.getData().getId());
		messageDataBean.setPic("" + this.activity.userDataBean.pic);
		messageDataBean.setUserid("" + this.activity.userDataBean.userId);
		messageDataBean.setMessageType(15);
		messageDataBean.setName("" + this.activity.userDataBean.nick);
		messageDataBean.setTXuserId("" + this.activity.txUserId);
		// MaiId carries the target state: current 1 sends "2", and current 2 sends "1". Any other
		// value leaves MaiId unset.
		if (this.activity.roomInfo.getData().getIsjinyan() == 1) {
			messageDataBean.setMaiId("2");
		} else if (this.activity.roomInfo.getData().getIsjinyan() == 2) {
			messageDataBean.setMaiId("1");
		}
		this.activity.voiceRoomManager.sendGroupMessage(new Gson().toJson(messageDataBean), new VoiceRoomManager.RoomCallback() {
			@Override
			public void onResult(final int code, final String msg) {
				if (code == 0) {
					// Local state changes only after the send succeeds. isjinyan is read again at
					// callback time to pick the new value. On failure the popup stays open.
					if (activity.roomInfo.getData().getIsjinyan() == 1) {
						activity.updateMuteState(2);
					} else if (activity.roomInfo.getData().getIsjinyan() == 2) {
						activity.updateMuteState(1);
					}
					activity.popupWindow.dismiss();
				} else {
					Log.e("==发送消息失败==", code + "====" + msg);
					ToastUtils.showShort("禁言失败!");
				}
			}
		});
	}
}
