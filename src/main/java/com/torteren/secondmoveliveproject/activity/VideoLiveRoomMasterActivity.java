/*
 * The host's side of a live room. initData posts a room-info request, and RoomInfoCallback fills
 * the header, puts the room notice at the top of the messages and calls updateRoomView, which
 * creates the IM group once. CreateRoomCallback then either starts the host's stream with a
 * ten-second online-count loop (run) or finishes the screen. Tapping a user in the message list
 * runs onUserClick, then RoomUserCallback, then showUserCard, and the card's buttons act on the
 * shared roomUser. Every exit path ends in onDestroy, which stops the stream and the loop before
 * leaving the IM room.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.TXLivePusher;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMessageAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;
import com.torteren.secondmoveliveproject.helper.RoomHelper;
import com.torteren.secondmoveliveproject.utils.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's live room (extras "userRoomId", "tengxunCode" its IM group): room info, IM group,
 * stream, messages, emojis, online count, menu, close confirm, user card. Listeners are the nested
 * classes below or this screen.
 */
public class VideoLiveRoomMasterActivity extends BaseActivity implements View.OnClickListener, Runnable,
        ImManager.RoomMessageListener, RoomMessageAdapter.OnUserClickListener {
    /**
     * Each label becomes a tappable TextView in ll_emoji, and its text is what gets sent, so
     * editing this array changes which emojis can be sent.
     */
    private static final String[] EMOJIS = {"😀", "😂", "😍", "👍", "🌹"};
    /**
     * Message type put on emoji messages. The nested classes use 5 for the room notice, 15 for the
     * mute message and 7 for the kick message.
     */
    private static final int EMOJI_MESSAGE = 2;
    /**
     * startLive posts run after this delay, and each run posts itself again, so the count
     * refreshes every 10 seconds until stopLiveStream removes the callback.
     */
    private static final long ONLINE_REFRESH_MS = 10000;

    ImageView iv_roonBeijing, room_heard_imageview;
    TextView tv_room_Name, tv_RoomID, tv_RoomPeopleNum;
    RecyclerView recy_message;
    /**
     * userRoomId comes from the "userRoomId" extra and is the "roomid" parameter of every backend
     * call on this screen.
     */
    String txUserId, userRoomId;
    /**
     * Set only by RoomInfoCallback on code 0. updateRoomView reads the room name from it, so it
     * must not run before that.
     */
    VoiceRoomDataBean roomData;
    /**
     * The user whose card is open. It is replaced on each successful RoomUserCallback and read by
     * all user-card listeners, which therefore act on the last card loaded.
     */
    RoomUserDataBean roomUser;
    /**
     * The same list object is handed to RoomMessageAdapter, so it is final and changed in place:
     * addMessage appends, and the notice is inserted at index 0.
     */
    final List<MessageDataBean> messageList = new ArrayList<>();
    RoomMessageAdapter messageAdapter;
    /**
     * roomCreated turns true once the IM group exists; creating is true while createRoom is
     * pending. Together they keep updateRoomView from creating the group twice.
     */
    boolean roomCreated, creating;
    /**
     * Built once in initView and reused. show dims the window behind them, and
     * PopupDismissListener brightens it again.
     */
    PopupWindow menuPopup, confirmPopup, userPopup;
    /**
     * Created on the first gift click and reused afterwards.
     */
    IM1V1GiftFragment giftDialog;
    /**
     * Built in initData with the "tengxunCode" extra as the group id. It carries room messages and
     * is exited in onDestroy.
     */
    ImManager imManager;
    /**
     * Pushes the host's stream; startLive starts it and stopLiveStream stops it.
     */
    final TXLivePusher pusher = new TXLivePusher();
    /**
     * Runs this screen's run on the main thread for the online-count loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData's callbacks write into the views, the adapter
        // and the popups that it creates.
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
        // This screen is passed as the user-click listener, so tapping a sender in the list calls
        // onUserClick with that user's id.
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
            // onClick treats every view other than iv_more, iv_close and tv_confirm as an emoji
            // TextView and sends its text.
            view.setOnClickListener(this);
            emojis.addView(view);
        }
        // popup pairs ids and listeners by position, so the four menu ids and four listeners must
        // stay in the same order.
        menuPopup = popup(R.layout.popup_room_menu, new int[]{R.id.tv_leave, R.id.tv_reportRoom, R.id.tv_exit, R.id.tv_setting},
                new LeaveClickListener(this), new ReportRoomClickListener(this),
                new ExitClickListener(this), new SettingClickListener(this));
        // The confirm button uses this screen as its listener, so onClick dismisses the popup and
        // exits; cancel only dismisses.
        confirmPopup = popup(R.layout.popup_room_confirm, new int[]{R.id.tv_cancel, R.id.tv_confirm},
                new CancelConfirmClickListener(this), this);
        // Eight ids matched in order with eight listeners, all of which read roomUser.
        userPopup = popup(R.layout.popup_room_user, new int[]{R.id.tv_userReport, R.id.tv_userChat, R.id.tv_userFollow,
                        R.id.tv_userProfile, R.id.tv_userGift, R.id.tv_userMute, R.id.tv_userKick, R.id.tv_userAdmin},
                new ReportUserClickListener(this), new ChatClickListener(this),
                new FollowClickListener(this), new ProfileClickListener(this),
                new GiftClickListener(this), new MuteClickListener(this),
                new KickClickListener(this), new AdminClickListener(this));
    }

    @Override
    public void initData() {
        txUserId = userDataBean.tengxuncode;
        userRoomId = getIntent().getStringExtra("userRoomId");
        // The IM group id comes from the "tengxunCode" extra, separate from the backend room id.
        imManager = new ImManager(txUserId, getIntent().getStringExtra("tengxunCode"), this);
        // RoomInfoCallback hides the loading view on both success and error.
        showLoading();
        // Group creation and streaming start only from this request's callback, never directly
        // here.
        EasyHttp.post(BaseNetWorkAllApi.ROOM_HOST_INFO).params("roomid", userRoomId).accessToken(true)
                .execute(new RoomInfoCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, including exitRoom's finish. It stops the push and the refresh
        // loop before the IM room is left.
        stopLiveStream();
        imManager.exitRoom();
        super.onDestroy();
    }

    /**
     * listeners[i] goes to the view ids[i]; passing fewer listeners than ids throws
     * ArrayIndexOutOfBoundsException.
     */
    private PopupWindow popup(int layout, int[] ids, View.OnClickListener... listeners) {
        View view = getLayoutInflater().inflate(layout, null);
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(listeners[i]);
        }
        // The popup spans the full width at its content's height; the last argument makes it
        // focusable.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // All three popups share this dismiss listener, so the dimming done by show is undone
        // however a popup closes.
        popup.setOnDismissListener(new PopupDismissListener(this));
        return popup;
    }

    /** Dims the room behind the popup; PopupDismissListener lights it again on dismiss. */
    private void show(PopupWindow popup) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 0.5 halves the window's opacity while a popup is up.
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
            // exitRoom only finishes the screen; the stream and IM cleanup happen in onDestroy.
            exitRoom();
        } else {
            // An emoji message carries the sender's picture, id, nick, IM id and sex, taken from
            // userDataBean and txUserId.
            MessageDataBean bean = new MessageDataBean();
            bean.setMessage(((TextView) view).getText().toString());
            bean.setPic("" + userDataBean.pic);
            bean.setUserid("" + userDataBean.userId);
            bean.setMessageType(EMOJI_MESSAGE);
            bean.setName("" + userDataBean.nick);
            bean.setTXuserId("" + txUserId);
            bean.setSex("" + userDataBean.sex);
            // The bean is not shown yet. EmojiSendCallback adds it to the list only after IM
            // reports success.
            imManager.sendRoomMessage(new Gson().toJson(bean), new EmojiSendCallback(this, bean));
        }
    }

    /**
     * Appends, notifies one insertion and scrolls to the newest item. For example, with 3 messages
     * the new one lands at index 3, and both the notify and the scroll use 3.
     */
    private void addMessage(MessageDataBean message) {
        messageList.add(message);
        messageAdapter.notifyItemInserted(messageList.size() - 1);
        recy_message.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void onRoomMessage(String json) {
        // Each room message JSON from ImManager is parsed with Gson into a MessageDataBean and
        // appended at the bottom.
        addMessage(new Gson().fromJson(json, MessageDataBean.class));
    }

    /** The room is loaded: creates its IM group once. */
    void updateRoomView() {
        if (!roomCreated && !creating) {
            creating = true;
            // The group is named after roomData's room name; the outcome goes to
            // CreateRoomCallback.
            imManager.createRoom(roomData.getData().getRoomname(), new CreateRoomCallback(this));
        }
    }

    /** Pushes the host's stream and refreshes the online count while live. */
    void startLive() {
        // The host's IM id is passed as the push's id.
        pusher.startPush(txUserId);
        // The first refresh comes 10 s later; until then the header shows the onlinenum from the
        // room info.
        handler.postDelayed(this, ONLINE_REFRESH_MS);
    }

    void stopLiveStream() {
        pusher.stopPush();
        // Removes only the pending run; a request already sent can still update the count when it
        // answers.
        handler.removeCallbacks(this);
    }

    void exitRoom() {
        // finish leads to onDestroy, which does the cleanup.
        finish();
    }

    @Override
    public void run() {
        // The next run is scheduled right away rather than after the answer, so a slow answer
        // never pauses the loop.
        EasyHttp.post(BaseNetWorkAllApi.ROOM_ONLINE_NUM).params("roomid", userRoomId).accessToken(true)
                .execute(new OnlineNumCallback(this));
        handler.postDelayed(this, ONLINE_REFRESH_MS);
    }

    @Override
    public void onUserClick(String userId) {
        showLoading();
        // Both the room id and the user id are sent, so the answer holds that user's follow, mute
        // and role state in this room, which the card reads.
        EasyHttp.post(BaseNetWorkAllApi.ROOM_USER_INFO).params("roomid", userRoomId).params("userid", userId)
                .accessToken(true).execute(new RoomUserCallback(this));
    }

    /** Draws roomUser's card; shows it when showDetail. */
    void showUserCard(boolean showDetail) {
        // The labels depend on stored states. guanzhuState 1 shows the followed label, isjinyan 2
        // shows the unmute label and roomrole 2 shows the remove-admin label; any other value
        // shows the second label.
        RoomUserDataBean.DataBean user = roomUser.getData();
        View card = userPopup.getContentView();
        ((TextView) card.findViewById(R.id.tv_userNick)).setText(user.getNick());
        ((TextView) card.findViewById(R.id.tv_userFollow)).setText(user.getGuanzhuState() == 1 ? "已关注" : "关注");
        ((TextView) card.findViewById(R.id.tv_userMute)).setText(user.getIsjinyan() == 2 ? "解除禁言" : "禁言");
        ((TextView) card.findViewById(R.id.tv_userAdmin)).setText(user.getRoomrole() == 2 ? "取消管理" : "设为管理");
        // updateMuteState passes false to redraw a card that is already open without showing it
        // again.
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
        // Requests the card again through onUserClick, which shows the loading view and reopens
        // the card with fresh follow state.
        onUserClick("" + roomUser.getData().getId());
    }

    /** Keeps the user's new mute state (2 muted, 1 may speak) on the card and tells the backend. */
    void updateMuteState(int state) {
        // The new state is stored and drawn before the request, so the card's label changes at
        // once; the request's answer does nothing here.
        roomUser.getData().setIsjinyan(state);
        showUserCard(false);
        EasyHttp.post(BaseNetWorkAllApi.ROOM_MUTE).params("roomid", userRoomId).params("userid", "" + roomUser.getData().getId())
                .params("state", "" + state).accessToken(true).execute(new MsgCallBack(() -> { }));
    }

    /** Makes the user a room admin, or no longer one. */
    void changeRoomAdmin(String id) {
        // RoomAdminCallback hides the loading view.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.ROOM_ADMIN).params("roomid", userRoomId).params("userid", id).accessToken(true)
                .execute(new RoomAdminCallback(this));
    }

    /**
     * Holds the sent bean so it can be appended only when the send succeeds.
     */
    static final class EmojiSendCallback implements ImManager.ResultCallback {
        final VideoLiveRoomMasterActivity activity;
        final RoomMessageDataBean.MessageDataBean emojiBean;

        EmojiSendCallback(VideoLiveRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean emojiBean) {
            this.activity = activity;
            this.emojiBean = emojiBean;
        }

        @Override
        public final void onResult(int code, String message) {
            if (code == 0) {
                this.activity.addMessage(this.emojiBean);
            } else {
                Log.e("==表情发送失败==", code + "==加入房间==" + message);
                // A failed send is logged and toasted; the message never enters the list.
                ToastUtils.showShort("表情发送失败!");
            }
        }
    }

    /**
     * SimpleCallBack is raw here, so onSuccess gets an Object and casts it to the body String.
     */
    static final class RoomInfoCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        RoomInfoCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(Object result) {
            String json = (String) result;
            // Hidden before parsing, so the loading view goes away even when the body is not valid
            // JSON.
            this.activity.hideLoading();

            try {
                JSONObject object = new JSONObject(json);
                // A non-zero code passes the server's "msg" to ToastUtils.showShort and leaves roomData
                // as it was.
                if (object.getInt("code") == 0) {
                    // The whole body is parsed again with Gson, and the header is filled from its
                    // data.
                    this.activity.roomData = (new Gson()).fromJson(json, VoiceRoomDataBean.class);
                    GlideUtils.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                    GlideUtils.loadAvatar(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                    this.activity.tv_room_Name.setText("" + this.activity.roomData.getData().getRoomname());
                    this.activity.tv_RoomID.setText("ID：" + this.activity.roomData.getData().getRoomcode());
                    this.activity.tv_RoomPeopleNum.setText("" + this.activity.roomData.getData().getOnlinenum());
                    // txUserId is parsed as an int for this comparison; when it equals
                    // lastroomtxcode, no quit is sent. The quit's result is ignored.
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

                    // The room notice becomes a type 5 message. It carries the notice text
                    // together with the host's own profile.
                    RoomMessageDataBean.MessageDataBean notice = new RoomMessageDataBean.MessageDataBean();
                    notice.setMessage("" + this.activity.roomData.getData().getRoomnotice());
                    notice.setPic("" + this.activity.userDataBean.pic);
                    notice.setUserid("" + this.activity.userDataBean.userId);
                    notice.setMessageType(5);
                    notice.setName("" + this.activity.userDataBean.nick);
                    notice.setTXuserId("" + this.activity.txUserId);
                    notice.setSex("" + this.activity.userDataBean.sex);

                    // Inserted at the head, so it stays first even if room messages arrived
                    // earlier. Every position shifts, so the whole list is refreshed.
                    this.activity.messageList.add(0, notice);
                    this.activity.messageAdapter.notifyDataSetChanged();
                    // Called last, once roomData is set, because it reads the room name.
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

    static final class CreateRoomCallback implements ImManager.ResultCallback {
        final VideoLiveRoomMasterActivity activity;

        CreateRoomCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(int code, String message) {
            // On success the stream and the online loop start; on failure the screen finishes, and
            // roomCreated stays false.
            if (code == 0) {
                this.activity.roomCreated = true;
                this.activity.startLive();
            } else {
                this.activity.exitRoom();
            }

            // Cleared after either outcome, so a later updateRoomView may try again only if the
            // group was not created.
            this.activity.creating = false;
        }
    }

    static final class LeaveClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        LeaveClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Unlike the exit item, this stops the stream and hands over to RoomHelper.leaveRoom
            // without calling finish here.
            this.activity.menuPopup.dismiss();
            this.activity.stopLiveStream();
            RoomHelper.leaveRoom(this.activity);
        }
    }

    static final class ReportRoomClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportRoomClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // ReportActivity gets identity "VideoMaster", leixing "room" and the room id; the user
            // report further on sends "user" and the user's id.
            this.activity.startActivity((new Intent(this.activity, ReportActivity.class)).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", "" + this.activity.userRoomId));
            this.activity.menuPopup.dismiss();
        }
    }

    static final class ExitClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ExitClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.menuPopup.dismiss();
            // Same path as the close button's confirm: finish, then onDestroy cleanup.
            this.activity.exitRoom();
        }
    }

    static final class SettingClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        SettingClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Opens the room settings with this room's id and the "VideoMaster" identity.
            this.activity.startActivity((new Intent(this.activity, RoomSettingActivity.class)).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + this.activity.userRoomId));
            this.activity.menuPopup.dismiss();
        }
    }

    static final class CancelConfirmClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        CancelConfirmClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Only closes the popup; the room stays live.
            this.activity.confirmPopup.dismiss();
        }
    }

    /**
     * Answers of the online-count loop; they are dropped without effect if code is not 0.
     */
    static final class OnlineNumCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        OnlineNumCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(Object result) {
            String json = (String) result;
            this.activity.hideLoading();

            try {
                // The count is read from data.zaixian. For example,
                // {"code":0,"data":{"zaixian":"12"}} shows 12 in the header.
                JSONObject object = new JSONObject(json);
                if (object.getInt("code") == 0) {
                    String data = object.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    String online = dataObject.getString("zaixian");
                    this.activity.tv_RoomPeopleNum.setText(online);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onError(ApiException e) {
            this.activity.hideLoading();
            // Failures are only logged; the next run is already scheduled.
            Log.e("==在线人数刷新失败==", "==" + e.getMessage());
        }
    }

    static final class RoomUserCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;
        /**
         * The only constructor sets this to true, so a loaded card is always shown.
         */
        final boolean showDetail;

        RoomUserCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
            this.showDetail = true;
        }

        @Override
        public final void onSuccess(Object result) {
            String json = (String) result;
            this.activity.hideLoading();

            try {
                JSONObject object = new JSONObject(json);
                // roomUser is replaced only on code 0. Otherwise the server's "msg" goes to
                // ToastUtils.showShort and the previous roomUser stays.
                if (object.getInt("code") == 0) {
                    this.activity.roomUser = (new Gson()).fromJson(json, RoomUserDataBean.class);
                    // Draws the card from the new roomUser and opens it.
                    this.activity.showUserCard(this.showDetail);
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
            // On failure the previous card data stays and nothing opens.
            ToastUtils.showShort(e.getMessage());
        }
    }

    static final class PopupDismissListener implements PopupWindow.OnDismissListener {
        final VideoLiveRoomMasterActivity activity;

        PopupDismissListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onDismiss() {
            WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            // Restores full opacity set to 0.5 by show.
            attributes.alpha = 1.0F;
            this.activity.getWindow().setAttributes(attributes);
        }
    }

    static final class ReportUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportUserClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Reports the card's user by app id; the card then closes.
            this.activity.startActivity((new Intent(this.activity, ReportActivity.class)).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.roomUser.getData().getId()));
            this.activity.userPopup.dismiss();
        }
    }

    static final class ChatClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ChatClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.userPopup.dismiss();
            // The chat targets the user's IM code and nick. The three-argument startChat passes an
            // empty identity.
            ChatActivity.startChat(this.activity, "" + this.activity.roomUser.getData().getTengxuncode(), this.activity.roomUser.getData().getNick());
        }
    }

    static final class FollowClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        FollowClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // A guanzhuState of 1 sends "2" and a state of 2 sends "1"; any other state sends
            // nothing.
            if (this.activity.roomUser.getData().getGuanzhuState() == 1) {
                this.activity.changeFollowState("" + this.activity.roomUser.getData().getId(), "2");
            } else if (this.activity.roomUser.getData().getGuanzhuState() == 2) {
                this.activity.changeFollowState("" + this.activity.roomUser.getData().getId(), "1");
            }

        }
    }

    static final class ProfileClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ProfileClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.userPopup.dismiss();
            // Comparing the card's id with the signed-in user's id chooses the self profile or the
            // other profile; only the other profile gets a userid extra.
            if (this.activity.roomUser.getData().getId() == this.activity.userDataBean.userId) {
                this.activity.startActivity((new Intent(this.activity, PersonalDetailsActivity.class)).putExtra("isSelfOrOther", "self"));
            } else {
                this.activity.startActivity((new Intent(this.activity, PersonalDetailsActivity.class)).putExtra("userid", "" + this.activity.roomUser.getData().getId()).putExtra("isSelfOrOther", "other"));
            }

        }
    }

    static final class GiftClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        GiftClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Created once and reused. setUserid runs on every click, so the dialog always targets
            // the current card's user, with "master" as its third argument.
            if (this.activity.giftDialog == null) {
                this.activity.giftDialog = new IM1V1GiftFragment();
            }

            this.activity.giftDialog.setUserid("" + this.activity.roomUser.getData().getId(), "" + this.activity.roomUser.getData().getTengxuncode(), "master");
            this.activity.giftDialog.show(this.activity.getSupportFragmentManager());
        }
    }

    static final class MuteClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        MuteClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // The mute message carries the target's app id in message, and in maiId the new state:
            // "2" when isjinyan is 1, "1" when it is 2.
            RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
            message.setMessage("" + this.activity.roomUser.getData().getId());
            message.setPic("" + this.activity.userDataBean.pic);
            message.setUserid("" + this.activity.userDataBean.userId);
            message.setMessageType(15);
            message.setName("" + this.activity.userDataBean.nick);
            message.setTXuserId("" + this.activity.txUserId);
            if (this.activity.roomUser.getData().getIsjinyan() == 1) {
                message.setMaiId("2");
            } else if (this.activity.roomUser.getData().getIsjinyan() == 2) {
                message.setMaiId("1");
            }

            String json = (new Gson()).toJson(message);
            // The local state and the backend change only after the room message is sent
            // successfully.
            this.activity.imManager.sendRoomMessage(json, new ImManager.ResultCallback() {
                @Override
                public final void onResult(int code, String msg) {
                    if (code == 0) {
                        // isjinyan is read again when the send completes, and its opposite is
                        // stored.
                        if (MuteClickListener.this.activity.roomUser.getData().getIsjinyan() == 1) {
                            MuteClickListener.this.activity.updateMuteState(2);
                        } else if (MuteClickListener.this.activity.roomUser.getData().getIsjinyan() == 2) {
                            MuteClickListener.this.activity.updateMuteState(1);
                        }

                        MuteClickListener.this.activity.userPopup.dismiss();
                    } else {
                        Log.e("==发送消息失败==", code + "====" + msg);
                        ToastUtils.showShort("禁言失败!");
                    }

                }
            });
        }
    }

    static final class KickClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        KickClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // getKickOut 0 refuses the kick and shows a toast through the app's own ToastUtils,
            // not the library one.
            if (this.activity.roomUser.getData().getKickOut() == 0) {
                com.torteren.secondmoveliveproject.utils.ToastUtils.show("当前用户是大帝等级,不能踢出房间");
            } else {
                RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
                // Unlike the mute message, the kick message names the target by IM code, with type
                // 7 and an empty maiId.
                message.setMessage("" + this.activity.roomUser.getData().getTengxuncode());
                message.setPic("" + this.activity.userDataBean.pic);
                message.setUserid("" + this.activity.userDataBean.userId);
                message.setMessageType(7);
                message.setName("" + this.activity.userDataBean.nick);
                message.setTXuserId("" + this.activity.txUserId);
                message.setMaiId("");

                String json = (new Gson()).toJson(message);
                this.activity.imManager.sendRoomMessage(json, new ImManager.ResultCallback() {
                    @Override
                    public final void onResult(int code, String msg) {
                        if (code == 0) {
                            KickClickListener.this.activity.userPopup.dismiss();
                            // Success only closes the card and toasts; nothing else changes on
                            // this screen.
                            ToastUtils.showShort(KickClickListener.this.activity.roomUser.getData().getNick() + "已踢出房间！");
                        } else {
                            Log.e("==发送消息失败==", code + "====" + msg);
                            ToastUtils.showShort("踢出人员失败!");
                        }

                    }
                });
            }
        }
    }

    /**
     * Passes the selected user's id to changeRoomAdmin, then closes the user popup.
     */
    static final class AdminClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        AdminClickListener(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // The request runs in the background while the card closes at once.
            this.activity.changeRoomAdmin("" + this.activity.roomUser.getData().getId());
            this.activity.userPopup.dismiss();
        }
    }

    static final class RoomAdminCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        RoomAdminCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(Object result) {
            String json = (String) result;
            // Pairs with showLoading in changeRoomAdmin.
            this.activity.hideLoading();

            try {
                JSONObject object = new JSONObject(json);
                if (object.getInt("code") == 0) {
                    object.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onError(ApiException e) {
            // Only hides the loading view; no message is shown.
            this.activity.hideLoading();
        }
    }
}
