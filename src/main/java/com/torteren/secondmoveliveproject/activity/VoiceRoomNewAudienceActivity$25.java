package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Kick action for the seat at position, followed by a type 7 group message that carries the room's
 * Tengxuncode.
 */
final class VoiceRoomNewAudienceActivity$25 implements View.OnClickListener
{
	final VoiceRoomNewAudienceActivity activity;
	final int position;

	VoiceRoomNewAudienceActivity$25(final VoiceRoomNewAudienceActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		// KickOut 0 blocks the kick, and roomrole 1 or 2 has no permission. Both return before
		// anything changes.
		if (this.activity.roomInfo.getData().getKickOut() == 0) {
			ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
			return;
		}
		if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
			com.blankj.utilcode.util.ToastUtils.showShort("暂无权限!");
			return;
		}
		// The seat is kicked before the message is sent, so a failed send does not undo the kick.
		// On failure the popup stays open.
		this.activity.voiceRoomManager.kickSeat(this.position);
		final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
		messageDataBean.setMessage("" + this.activity.roomInfo.getData().getTengxuncode());
		messageDataBean.setPic("" + this.activity.userDataBean.pic);
		messageDataBean.setUserid("" + this.activity.userDataBean.userId);
		messageDataBean.setMessageType(7);
		messageDataBean.setName("" + this.activity.userDataBean.nick);
		messageDataBean.setTXuserId("" + this.activity.txUserId);
		messageDataBean.setMaiId("");
		this.activity.voiceRoomManager.sendGroupMessage(new Gson().toJson(messageDataBean), new VoiceRoomManager.RoomCallback() {
			@Override
			public void onResult(final int code, final String msg) {
				if (code == 0) {
					activity.popupWindow.dismiss();
					com.blankj.utilcode.util.ToastUtils.showShort(activity.roomInfo.getData().getNick() + "已踢出房间！");
				} else {
					Log.e("==发送消息失败==", code + "==7==" + msg);
					com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
				}
			}
		});
	}
}
