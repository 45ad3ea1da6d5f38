package com.torteren.secondmoveliveproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.helper.BeanCallBack;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice room as its audience sees it (extras "userRoomId", "tengxunCode" its IM group): the
 * seats, taken or left by a tap; mic applications (group messages) listed with the anchor's
 * buttons; a seated user's card with its admin buttons. Listeners are the $N classes or this
 * screen (no anonymous classes).
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements View.OnClickListener, VoiceRoomManager.RoomListener {
    private static final int SEAT_COUNT = 8;
    private static final int APPLY_MESSAGE = 6;

    VoiceRoomManager voiceRoomManager;
    final List<SeatBean> seatBeans = new ArrayList<>();
    final List<MessageDataBean> applyList = new ArrayList<>();
    String tengxunCode, txUserId, userRoomId;
    TextView tv_roomName, tv_textPMNum;
    GridLayout gl_seats;
    boolean isAnchor;
    int audioQuality;
    RoomUserDataBean roomInfo;
    PopupWindow popupWindow, applyPopup;
    VoiceRoomNewAudienceActivity$17 applyAdapter;
    IM1V1GiftFragment giftFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room_new_audience;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_roomName = findViewById(R.id.tv_roomName);
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        gl_seats = findViewById(R.id.gl_seats);
        for (int i = 0; i < SEAT_COUNT; i++) {
            seatBeans.add(new SeatBean());
            TextView seat = new TextView(this);
            seat.setTag(i);
            seat.setTextColor(Color.WHITE);
            seat.setPadding(20, 40, 20, 40);
            seat.setOnClickListener(this);
            gl_seats.addView(seat);
            onSeatChanged(i);
        }
        findViewById(R.id.tv_wheat).setOnClickListener(this);
        RecyclerView applyView = (RecyclerView) getLayoutInflater().inflate(R.layout.popup_voice_apply, null);
        applyView.setLayoutManager(new LinearLayoutManager(this));
        applyAdapter = new VoiceRoomNewAudienceActivity$17(this, this, applyList);
        applyView.setAdapter(applyAdapter);
        applyPopup = popup(applyView);
        applyPopup.setOnDismissListener(new VoiceRoomNewAudienceActivity$2(this));
        popupWindow = popup(getLayoutInflater().inflate(R.layout.popup_voice_user, null));
        popupWindow.setOnDismissListener(new VoiceRoomNewAudienceActivity$18(this));
        card(R.id.tv_userReport).setOnClickListener(new VoiceRoomNewAudienceActivity$19(this));
        card(R.id.tv_userChat).setOnClickListener(new VoiceRoomNewAudienceActivity$20(this));
        card(R.id.tv_userFollow).setOnClickListener(new VoiceRoomNewAudienceActivity$22(this));
        card(R.id.tv_userProfile).setOnClickListener(new VoiceRoomNewAudienceActivity$23(this));
        card(R.id.tv_userGift).setOnClickListener(new VoiceRoomNewAudienceActivity$24(this));
        card(R.id.tv_userMute).setOnClickListener(new VoiceRoomNewAudienceActivity$27(this));
    }

    @Override
    public void initData() {
        txUserId = userDataBean.tengxuncode;
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        voiceRoomManager = new VoiceRoomManager(this, txUserId, tengxunCode, seatBeans, this);
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_INFO).params("roomid", userRoomId).accessToken(true)
                .execute(new BeanCallBack<>(VoiceRoomDataBean.class, this::enterRoom));
    }

    @Override
    protected void onDestroy() {
        voiceRoomManager.exitRoom();
        super.onDestroy();
    }

    private void enterRoom(VoiceRoomDataBean room) {
        tv_roomName.setText(room.getData().getRoomname());
        isAnchor = room.getData().isAnchor();
        audioQuality = room.getData().getAudioQuality();
        voiceRoomManager.enterRoom(new VoiceRoomNewAudienceActivity$21(this));
    }

    private PopupWindow popup(View view) {
        return new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Dims the room behind the popup; its dismiss listener lights it again. */
    private void show(PopupWindow popup) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView card(int id) {
        return popupWindow.getContentView().findViewById(id);
    }

    /** A free seat is taken, the user's own left, another's opens that user's card. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_wheat) {
            show(applyPopup);
            return;
        }
        int index = (Integer) view.getTag();
        SeatBean seat = seatBeans.get(index);
        if (!seat.isUsed) {
            voiceRoomManager.enterSeat(index, new VoiceRoomNewAudienceActivity$13(this, index));
        } else if (txUserId.equals(seat.user)) {
            voiceRoomManager.leaveSeat(index, new VoiceRoomNewAudienceActivity$14(this));
        } else {
            card(R.id.tv_userKick).setOnClickListener(new VoiceRoomNewAudienceActivity$25(this, index));
            card(R.id.tv_seatClear).setOnClickListener(new VoiceRoomNewAudienceActivity$26(this, index));
            card(R.id.tv_seatMic).setOnClickListener(new VoiceRoomNewAudienceActivity$28(this, index, !seat.isMute));
            card(R.id.tv_seatMic).setText(seat.isMute ? "开麦" : "闭麦");
            loadCard(seat.user);
        }
    }

    private void loadCard(String user) {
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_USER_INFO).params("roomid", userRoomId).params("txuserid", user)
                .accessToken(true).execute(new BeanCallBack<>(RoomUserDataBean.class, this::showCard));
    }

    private void showCard(RoomUserDataBean user) {
        roomInfo = user;
        drawCard();
        show(popupWindow);
    }

    private void drawCard() {
        card(R.id.tv_userNick).setText(roomInfo.getData().getNick());
        card(R.id.tv_userFollow).setText(roomInfo.getData().getGuanzhuState() == 1 ? "已关注" : "关注");
        card(R.id.tv_userMute).setText(roomInfo.getData().getIsjinyan() == 2 ? "解除禁言" : "禁言");
    }

    /** Sends the new follow state (1 follow, 2 unfollow); once taken, the card is loaded again. */
    void changeFollowState(String id, String state) {
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_FOLLOW).params("userid", id).params("state", state).accessToken(true)
                .execute(new MsgCallBack(this::reloadCard));
    }

    private void reloadCard() {
        loadCard(roomInfo.getData().getTengxuncode());
    }

    /** Keeps the user's new mute state (2 muted, 1 may speak) on the card and tells the backend. */
    void updateMuteState(int state) {
        roomInfo.getData().setIsjinyan(state);
        drawCard();
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_MUTE).params("roomid", userRoomId).params("userid", "" + roomInfo.getData().getId())
                .params("state", "" + state).accessToken(true).execute(new MsgCallBack(() -> { }));
    }

    @Override
    public void onSeatChanged(int index) {
        SeatBean seat = seatBeans.get(index);
        ((TextView) gl_seats.getChildAt(index)).setText((seat.isUsed ? seat.user : (index + 1) + "号麦") + (seat.isMute ? " 闭麦" : ""));
    }

    /** A mic application (its seat in maiId) joins the list and the badge. */
    @Override
    public void onRoomMessage(String json) {
        MessageDataBean message = new Gson().fromJson(json, MessageDataBean.class);
        if (message.getMessageType() == APPLY_MESSAGE) {
            applyList.add(message);
            tv_textPMNum.setVisibility(View.VISIBLE);
            tv_textPMNum.setText("" + applyList.size());
            applyAdapter.notifyDataSetChanged();
        }
    }
}
