package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.GlideUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads room details and fills the host screen's header views from the response.
 */
final class VideoLiveRoomMasterActivity$13 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$13(VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        String json = (String) result;
        // Loading is hidden before parsing, so a malformed body still clears it.
        this.activity.hideLoading();

        try {
            JSONObject object = new JSONObject(json);
            // A non-zero code passes the server's "msg" to j.u and leaves roomData as it was.
            if (object.getInt("code") == 0) {
                this.activity.roomData = (new Gson()).fromJson(json, VoiceRoomDataBean.class);
                // The "" + prefix turns a null field into the text "null" instead of throwing.
                GlideUtils.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                GlideUtils.loadAvatar(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                this.activity.tv_room_Name.setText("" + this.activity.roomData.getData().getRoomname());
                this.activity.tv_RoomID.setText("ID：" + this.activity.roomData.getData().getRoomcode());
                this.activity.tv_RoomPeopleNum.setText("" + this.activity.roomData.getData().getOnlinenum());
                // txUserId must be a decimal integer string, or parseInt throws
                // NumberFormatException, which the JSONException handler does not catch. The group
                // is quit only when its code differs from txUserId, and both outcomes are ignored.
                if (this.activity.roomData.getData().getLastroomtxcode() != Integer.parseInt(this.activity.txUserId)) {
                    // leave the IM group of the previously joined room
                    V2TIMManager.getInstance().quitGroup("" + this.activity.roomData.getData().getLastroomtxcode(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }

                // The room notice becomes a type-5 message attributed to the current user.
                RoomMessageDataBean.MessageDataBean notice = new RoomMessageDataBean.MessageDataBean();
                notice.setMessage("" + this.activity.roomData.getData().getRoomnotice());
                notice.setPic("" + this.activity.userDataBean.pic);
                notice.setUserid("" + this.activity.userDataBean.userId);
                notice.setMessageType(5);
                notice.setName("" + this.activity.userDataBean.nick);
                notice.setTXuserId("" + this.activity.txUserId);
                notice.setSex("" + this.activity.userDataBean.sex);

                (new Gson()).toJson(notice);
                // Inserting at index 0 makes the notice the first item in the list.
                this.activity.messageList.add(0, notice);
                this.activity.messageAdapter.notifyDataSetChanged();
                this.activity.updateRoomView();
            } else {
                ToastUtils.showShort(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(ApiException e) {
        this.activity.hideLoading();
        ToastUtils.showShort(e.getMessage());
    }
}
