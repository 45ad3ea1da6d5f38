package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.rtmp.TXLivePusher;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.adapter.RoomMessageAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's live room (extras "userRoomId", "tengxunCode" its IM group): room info, IM group,
 * stream, messages, emojis, online count, menu, close confirm, user card. Listeners are the $N
 * classes or this screen (no anonymous classes).
 */
public class VideoLiveRoomMasterActivity extends BaseActivity implements View.OnClickListener, Runnable,
        ImManager.RoomMessageListener, RoomMessageAdapter.OnUserClickListener {
    private static final String[] EMOJIS = {"😀", "😂", "😍", "👍", "🌹"};
    private static final int EMOJI_MESSAGE = 2;
    private static final long ONLINE_REFRESH_MS = 10000;

    ImageView iv_roonBeijing, room_heard_imageview;
    TextView tv_room_Name, tv_RoomID, tv_RoomPeopleNum;
    RecyclerView recy_message;
    String txUserId, userRoomId;
    VoiceRoomDataBean roomData;
    RoomUserDataBean roomUser;
    final List<MessageDataBean> messageList = new ArrayList<>();
    RoomMessageAdapter messageAdapter;
    boolean roomCreated, creating;
    PopupWindow menuPopup, confirmPopup, userPopup;
    IM1V1GiftFragment giftDialog;
    ImManager imManager;
    final TXLivePusher pusher = new TXLivePusher();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        iv_roonBeijing = findViewById(R.id.iv_roonBeijing);
        room_heard_imageview = findViewById(R.id.room_heard_imageview);
        tv_room_Name = findViewById(R.id.tv_room_Name);
        tv_RoomID = findViewById(R.id.tv_RoomID);
        tv_RoomPeopleNum = findViewById(R.id.tv_RoomPeopleNum);
        recy_message = findViewById(R.id.recy_message);
        recy_message.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new RoomMessageAdapter(this, messageList, this);
        recy_message.setAdapter(messageAdapter);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        LinearLayout emojis = findViewById(R.id.ll_emoji);
        for (String emoji : EMOJIS) {
            TextView view = new TextView(this);
            view.setText(emoji);
            view.setTextSize(24);
            view.setPadding(16, 0, 16, 0);
            view.setOnClickListener(this);
            emojis.addView(view);
        }
        menuPopup = popup(R.layout.popup_room_menu, new int[]{R.id.tv_leave, R.id.tv_reportRoom, R.id.tv_exit, R.id.tv_setting},
                new VideoLiveRoomMasterActivity$18(this), new VideoLiveRoomMasterActivity$19(this),
                new VideoLiveRoomMasterActivity$20(this), new VideoLiveRoomMasterActivity$21(this));
        confirmPopup = popup(R.layout.popup_room_confirm, new int[]{R.id.tv_cancel, R.id.tv_confirm},
                new VideoLiveRoomMasterActivity$29(this), this);
        userPopup = popup(R.layout.popup_room_user, new int[]{R.id.tv_userReport, R.id.tv_userChat, R.id.tv_userFollow,
                        R.id.tv_userProfile, R.id.tv_userGift, R.id.tv_userMute, R.id.tv_userKick, R.id.tv_userAdmin},
                new VideoLiveRoomMasterActivity$33(this), new VideoLiveRoomMasterActivity$35(this),
                new VideoLiveRoomMasterActivity$36(this), new VideoLiveRoomMasterActivity$37(this),
                new VideoLiveRoomMasterActivity$38(this), new VideoLiveRoomMasterActivity$39(this),
                new VideoLiveRoomMasterActivity$40(this), new VideoLiveRoomMasterActivity$41(this));
    }

    @Override
    public void initData() {
        txUserId = userDataBean.tengxuncode;
        userRoomId = getIntent().getStringExtra("userRoomId");
        imManager = new ImManager(txUserId, getIntent().getStringExtra("tengxunCode"), this);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.ROOM_HOST_INFO).params("roomid", userRoomId).accessToken(true)
                .execute(new VideoLiveRoomMasterActivity$13(this));
    }

    @Override
    protected void onDestroy() {
        stopLiveStream();
        imManager.exitRoom();
        super.onDestroy();
    }

    private PopupWindow popup(int layout, int[] ids, View.OnClickListener... listeners) {
        View view = getLayoutInflater().inflate(layout, null);
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(listeners[i]);
        }
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new VideoLiveRoomMasterActivity$32(this));
        return popup;
    }

    /** Dims the room behind the popup; $32 lights it again on dismiss. */
    private void show(PopupWindow popup) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_more) {
            show(menuPopup);
        } else if (view.getId() == R.id.iv_close) {
            show(confirmPopup);
        } else if (view.getId() == R.id.tv_confirm) {
            confirmPopup.dismiss();
            exitRoom();
        } else {
            MessageDataBean bean = new MessageDataBean();
            bean.setMessage(((TextView) view).getText().toString());
            bean.setPic("" + userDataBean.pic);
            bean.setUserid("" + userDataBean.userId);
            bean.setMessageType(EMOJI_MESSAGE);
            bean.setName("" + userDataBean.nick);
            bean.setTXuserId("" + txUserId);
            bean.setSex("" + userDataBean.sex);
            imManager.sendRoomMessage(new Gson().toJson(bean), new VideoLiveRoomMasterActivity$11(this, bean));
        }
    }

    private void addMessage(MessageDataBean message) {
        messageList.add(message);
        messageAdapter.notifyItemInserted(messageList.size() - 1);
        recy_message.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void onRoomMessage(String json) {
        addMessage(new Gson().fromJson(json, MessageDataBean.class));
    }

    /** The room is loaded: creates its IM group once. */
    void updateRoomView() {
        if (!roomCreated && !creating) {
            creating = true;
            imManager.createRoom(roomData.getData().getRoomname(), new VideoLiveRoomMasterActivity$14(this));
        }
    }

    /** Pushes the host's stream and refreshes the online count while live. */
    void startLive() {
        pusher.startPush(txUserId);
        handler.postDelayed(this, ONLINE_REFRESH_MS);
    }

    void stopLiveStream() {
        pusher.stopPush();
        handler.removeCallbacks(this);
    }

    void exitRoom() {
        finish();
    }

    @Override
    public void run() {
        EasyHttp.post(BaseNetWorkAllApi.ROOM_ONLINE_NUM).params("roomid", userRoomId).accessToken(true)
                .execute(new VideoLiveRoomMasterActivity$30(this));
        handler.postDelayed(this, ONLINE_REFRESH_MS);
    }

    @Override
    public void onUserClick(String userId) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.ROOM_USER_INFO).params("roomid", userRoomId).params("userid", userId)
                .accessToken(true).execute(new VideoLiveRoomMasterActivity$31(this));
    }

    /** Draws roomUser's card; shows it when showDetail. */
    void showUserCard(boolean showDetail) {
        RoomUserDataBean.DataBean user = roomUser.getData();
        View card = userPopup.getContentView();
        ((TextView) card.findViewById(R.id.tv_userNick)).setText(user.getNick());
        ((TextView) card.findViewById(R.id.tv_userFollow)).setText(user.getGuanzhuState() == 1 ? "已关注" : "关注");
        ((TextView) card.findViewById(R.id.tv_userMute)).setText(user.getIsjinyan() == 2 ? "解除禁言" : "禁言");
        ((TextView) card.findViewById(R.id.tv_userAdmin)).setText(user.getRoomrole() == 2 ? "取消管理" : "设为管理");
        if (showDetail) {
            show(userPopup);
        }
    }

    /** Sends the new follow state (1 follow, 2 unfollow); once taken, the card is loaded again. */
    void changeFollowState(String id, String state) {
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_FOLLOW).params("userid", id).params("state", state).accessToken(true)
                .execute(new MsgCallBack(this::reloadRoomUser));
    }

    private void reloadRoomUser() {
        onUserClick("" + roomUser.getData().getId());
    }

    /** Keeps the user's new mute state (2 muted, 1 may speak) on the card and tells the backend. */
    void updateMuteState(int state) {
        roomUser.getData().setIsjinyan(state);
        showUserCard(false);
        EasyHttp.post(BaseNetWorkAllApi.ROOM_MUTE).params("roomid", userRoomId).params("userid", "" + roomUser.getData().getId())
                .params("state", "" + state).accessToken(true).execute(new MsgCallBack(() -> { }));
    }

    /** Makes the user a room admin, or no longer one. */
    void changeRoomAdmin(String id) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.ROOM_ADMIN).params("roomid", userRoomId).params("userid", id).accessToken(true)
                .execute(new VideoLiveRoomMasterActivity$42(this));
    }

    static void access$15800(VideoLiveRoomMasterActivity activity, MessageDataBean emojiBean) {
        activity.addMessage(emojiBean);
    }

    static void access$17100(VideoLiveRoomMasterActivity activity, boolean showDetail) {
        activity.showUserCard(showDetail);
    }

    static void access$17200(VideoLiveRoomMasterActivity activity, String id, String state) {
        activity.changeFollowState(id, state);
    }

    static void access$17300(VideoLiveRoomMasterActivity activity, int state) {
        activity.updateMuteState(state);
    }

    static void access$17400(VideoLiveRoomMasterActivity activity, String id) {
        activity.changeRoomAdmin(id);
    }
}
