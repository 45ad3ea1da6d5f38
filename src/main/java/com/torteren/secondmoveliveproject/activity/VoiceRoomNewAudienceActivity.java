/*
 * Runs a voice room screen for a listener. It fetches room info over HTTP, enters the room through
 * VoiceRoomManager, and draws eight seat labels from a seatBeans list that the manager also
 * receives. A seat tap claims a free seat, leaves the user's own seat, or loads another occupant's
 * info and opens a user card popup; the card's buttons report, chat, follow, view the profile,
 * send a gift, mute, kick, clear the seat or toggle its mic. Group messages of type 6 fill a mic
 * application list in a second popup, where the anchor can accept by writing the seat into the IM
 * group attributes, or decline. The nested listener classes reach back into the activity's
 * package-private fields, and the card buttons read roomInfo, which showCard sets.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.helper.BeanCallBack;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;
import com.torteren.secondmoveliveproject.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A voice room as its audience sees it (extras "userRoomId", "tengxunCode" its IM group): the
 * seats, taken or left by a tap; mic applications (group messages) listed with the anchor's
 * buttons; a seated user's card with its admin buttons. Listeners are this screen or the nested
 * classes below, each named by what it does.
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements View.OnClickListener, VoiceRoomManager.RoomListener {
    /**
     * Fixed seat count. initView builds exactly this many SeatBean entries and label views, so
     * seat index i matches both seatBeans.get(i) and gl_seats.getChildAt(i).
     */
    private static final int SEAT_COUNT = 8;
    /**
     * messageType value that onRoomMessage treats as a mic application; any other type is ignored
     * there.
     */
    private static final int APPLY_MESSAGE = 6;

    VoiceRoomManager voiceRoomManager;
    /**
     * Seat state handed to VoiceRoomManager in initData. Indexes 0 to SEAT_COUNT - 1 line up with
     * the grid's child views.
     */
    final List<SeatBean> seatBeans = new ArrayList<>();
    /**
     * Pending applications in arrival order. The adapter reads rows straight from this list, so
     * every change to it is followed by a badge update and notifyDataSetChanged.
     */
    final List<MessageDataBean> applyList = new ArrayList<>();
    /**
     * tengxunCode is the IM group id from the intent, txUserId is this user's own IM id, and
     * userRoomId is the backend room id sent as "roomid" in HTTP calls.
     */
    String tengxunCode, txUserId, userRoomId;
    TextView tv_roomName, tv_textPMNum;
    GridLayout gl_seats;
    /**
     * Set only when the room info arrives in enterRoom. Until then it is false, and apply rows
     * hide the anchor buttons.
     */
    boolean isAnchor;
    /**
     * Read in enterRoom but applied only after EnterRoomCallback reports success.
     */
    int audioQuality;
    /**
     * Info for the user whose card is open, set in showCard. Every card button reads it, and those
     * buttons become reachable only once showCard has shown the card.
     */
    RoomUserDataBean roomInfo;
    /**
     * popupWindow is the user card and applyPopup the application list. Both come from popup() and
     * both dim the window through show().
     */
    PopupWindow popupWindow, applyPopup;
    ApplyListAdapter applyAdapter;
    /**
     * Replaced with a new instance on each gift tap.
     */
    IM1V1GiftFragment giftFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room_new_audience;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first. It fills seatBeans and the seat views that initData hands to
        // VoiceRoomManager and that onSeatChanged draws into.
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
            // The tag stores the seat index, which onClick reads back as an Integer to find the
            // SeatBean.
            seat.setTag(i);
            seat.setTextColor(Color.WHITE);
            seat.setPadding(20, 40, 20, 40);
            seat.setOnClickListener(this);
            gl_seats.addView(seat);
            // Runs after addView so that getChildAt(i) finds this label. For a fresh SeatBean it
            // draws the free-seat text, which is index + 1 followed by a fixed suffix (seat 0
            // shows 1).
            onSeatChanged(i);
        }
        findViewById(R.id.tv_wheat).setOnClickListener(this);
        // Inflated without a parent because it becomes the popup's whole content view.
        RecyclerView applyView = (RecyclerView) getLayoutInflater().inflate(R.layout.popup_voice_apply, null);
        applyView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice: once as the owner whose fields the rows read, and once as
        // the Context.
        applyAdapter = new ApplyListAdapter(this, this, applyList);
        applyView.setAdapter(applyAdapter);
        applyPopup = popup(applyView);
        // Both dismiss listeners set the window alpha back to 1.0, undoing the 0.5 that show()
        // applies.
        applyPopup.setOnDismissListener(new ApplyPopupDismissListener(this));
        popupWindow = popup(getLayoutInflater().inflate(R.layout.popup_voice_user, null));
        popupWindow.setOnDismissListener(new UserCardDismissListener(this));
        // These six card buttons are bound once. The kick, clear and mic buttons depend on the
        // seat, so onClick binds them again on each seat tap.
        card(R.id.tv_userReport).setOnClickListener(new ReportClickListener(this));
        card(R.id.tv_userChat).setOnClickListener(new ChatClickListener(this));
        card(R.id.tv_userFollow).setOnClickListener(new FollowClickListener(this));
        card(R.id.tv_userProfile).setOnClickListener(new ProfileClickListener(this));
        card(R.id.tv_userGift).setOnClickListener(new GiftClickListener(this));
        card(R.id.tv_userMute).setOnClickListener(new MuteClickListener(this));
    }

    @Override
    public void initData() {
        // userDataBean comes from BaseActivity; its tengxuncode becomes this user's IM id for seat
        // ownership checks.
        txUserId = userDataBean.tengxuncode;
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // The listener is this activity, so room events arrive in onSeatChanged and onRoomMessage.
        voiceRoomManager = new VoiceRoomManager(this, txUserId, tengxunCode, seatBeans, this);
        // Room entry waits for this response; enterRoom runs only when BeanCallBack delivers a
        // parsed VoiceRoomDataBean.
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_INFO).params("roomid", userRoomId).accessToken(true)
                .execute(new BeanCallBack<>(VoiceRoomDataBean.class, this::enterRoom));
    }

    @Override
    protected void onDestroy() {
        // Leaves the room before the activity is torn down.
        voiceRoomManager.exitRoom();
        super.onDestroy();
    }

    private void enterRoom(VoiceRoomDataBean room) {
        tv_roomName.setText(room.getData().getRoomname());
        isAnchor = room.getData().isAnchor();
        audioQuality = room.getData().getAudioQuality();
        // Audio quality is applied only in the success branch of EnterRoomCallback; failure closes
        // the screen.
        voiceRoomManager.enterRoom(new EnterRoomCallback(this));
    }

    private PopupWindow popup(View view) {
        // Full width, height wrapped to content, and focusable so the popup takes key input such
        // as back.
        return new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Dims the room behind the popup; its dismiss listener lights it again. */
    private void show(PopupWindow popup) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        // Anchored to the bottom edge of the decor view with no offset.
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView card(int id) {
        // Every card() lookup searches the user card's content view, so the ids must exist in that
        // popup's layout.
        return popupWindow.getContentView().findViewById(id);
    }

    /** A free seat is taken, the user's own left, another's opens that user's card. */
    @Override
    public void onClick(View view) {
        // The apply button is checked first because it has no Integer tag for the cast below.
        if (view.getId() == R.id.tv_wheat) {
            show(applyPopup);
            return;
        }
        int index = (Integer) view.getTag();
        SeatBean seat = seatBeans.get(index);
        if (!seat.isUsed) {
            voiceRoomManager.enterSeat(index, new EnterSeatCallback(this, index));
        } else if (txUserId.equals(seat.user)) {
            voiceRoomManager.leaveSeat(index, new LeaveSeatCallback(this));
        } else {
            // Bound again on each tap so the listeners capture this seat's index.
            card(R.id.tv_userKick).setOnClickListener(new KickClickListener(this, index));
            card(R.id.tv_seatClear).setOnClickListener(new SeatClearClickListener(this, index));
            // Passes the inverse of the current mute flag. For example, an open seat (isMute
            // false) gives true, and the listener then writes mute = true.
            card(R.id.tv_seatMic).setOnClickListener(new SeatMicClickListener(this, index, !seat.isMute));
            card(R.id.tv_seatMic).setText(seat.isMute ? "开麦" : "闭麦");
            // The card opens only after the user-info response arrives, through showCard.
            loadCard(seat.user);
        }
    }

    private void loadCard(String user) {
        // Looks the user up by room id and IM id. The seat stores an IM id, and reloadCard passes
        // the card user's tengxuncode for the same reason.
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_USER_INFO).params("roomid", userRoomId).params("txuserid", user)
                .accessToken(true).execute(new BeanCallBack<>(RoomUserDataBean.class, this::showCard));
    }

    private void showCard(RoomUserDataBean user) {
        // roomInfo must be set before drawCard, which reads every label from it.
        roomInfo = user;
        drawCard();
        show(popupWindow);
    }

    private void drawCard() {
        card(R.id.tv_userNick).setText(roomInfo.getData().getNick());
        // A follow state of 1 gets one label; any other value, including 2, gets the other.
        card(R.id.tv_userFollow).setText(roomInfo.getData().getGuanzhuState() == 1 ? "已关注" : "关注");
        // An isjinyan value of 2 gets one label; any other value gets the other.
        card(R.id.tv_userMute).setText(roomInfo.getData().getIsjinyan() == 2 ? "解除禁言" : "禁言");
    }

    /** Sends the new follow state (1 follow, 2 unfollow); once taken, the card is loaded again. */
    void changeFollowState(String id, String state) {
        // reloadCard runs only on a successful reply, fetching fresh info so the follow label
        // reflects the server.
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_FOLLOW).params("userid", id).params("state", state).accessToken(true)
                .execute(new MsgCallBack(this::reloadCard));
    }

    private void reloadCard() {
        // Refetches by the card user's IM id. showCard then stores the new info, redraws and shows
        // the card.
        loadCard(roomInfo.getData().getTengxuncode());
    }

    /** Keeps the user's new mute state (2 muted, 1 may speak) on the card and tells the backend. */
    void updateMuteState(int state) {
        // The local state and card change before the request is sent. The empty success action
        // means the reply changes nothing further.
        roomInfo.getData().setIsjinyan(state);
        drawCard();
        EasyHttp.post(BaseNetWorkAllApi.VOICE_ROOM_MUTE).params("roomid", userRoomId).params("userid", "" + roomInfo.getData().getId())
                .params("state", "" + state).accessToken(true).execute(new MsgCallBack(() -> { }));
    }

    @Override
    public void onSeatChanged(int index) {
        // Example: free seat index 2, unmuted, shows 3 and the seat suffix. An occupied, muted
        // seat shows the occupant's id followed by the mute suffix.
        SeatBean seat = seatBeans.get(index);
        ((TextView) gl_seats.getChildAt(index)).setText((seat.isUsed ? seat.user : (index + 1) + "号麦") + (seat.isMute ? " 闭麦" : ""));
    }

    /** A mic application (its seat in maiId) joins the list and the badge. */
    @Override
    public void onRoomMessage(String json) {
        // Every group message is parsed as a MessageDataBean before its type is checked.
        MessageDataBean message = new Gson().fromJson(json, MessageDataBean.class);
        if (message.getMessageType() == APPLY_MESSAGE) {
            // Each matching message is appended, so an application that arrives twice is listed
            // twice.
            applyList.add(message);
            tv_textPMNum.setVisibility(View.VISIBLE);
            // The badge shows the list size, for example 3 after three applications.
            tv_textPMNum.setText("" + applyList.size());
            applyAdapter.notifyDataSetChanged();
        }
    }

    static final class ApplyListAdapter extends BaseRVAdapter {
        final VoiceRoomNewAudienceActivity activity;

        ApplyListAdapter(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, final Context context, final List list) {
            super(context, list);
            this.activity = voiceRoomNewAudienceActivity;
        }

        @Override
        public final void onBind(final RecyclerViewHolder holder, final int position) {
            // Row numbers are 1-based: position 0 shows 1.
            holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));
            final LinearLayout anchorButtons = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
            // Accept and decline buttons appear only when enterRoom found this user to be the
            // anchor.
            if (this.activity.isAnchor) {
                anchorButtons.setVisibility(View.VISIBLE);
            } else {
                anchorButtons.setVisibility(View.GONE);
            }
            final TextView consentView = holder.getTextView(R.id.tv_consent);
            final SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.head_image_mine);
            final TextView nameView = holder.getTextView(R.id.tv_NamePM);
            final ImageView sexView = holder.getImageView(R.id.iv_SexPM);
            final TextView idView = holder.getTextView(R.id.tv_IDPM);
            // Each row is read from applyList by position, so the list and the adapter's count
            // must stay in step.
            GlideUtils.loadImage(activity, "" + this.activity.applyList.get(position).getPic(), avatarView);
            nameView.setText("" + this.activity.applyList.get(position).getName());
            idView.setText("ID:" + this.activity.applyList.get(position).getTXuserId());
            // A null or empty sex leaves the image view untouched. The value "1" and "2" pick the
            // two sex icons and anything else the default icon.
            if (this.activity.applyList.get(position).getSex() != null && !this.activity.applyList.get(position).getSex().equals("")) {
                if (this.activity.applyList.get(position).getSex().equals("1")) {
                    sexView.setImageResource(R.drawable.man_icon);
                } else if (this.activity.applyList.get(position).getSex().equals("2")) {
                    sexView.setImageResource(R.drawable.girl_icon);
                } else {
                    sexView.setImageResource(R.drawable.sex_icon_moren);
                }
            }
            // New listeners are made on each bind, each capturing this row's position at bind
            // time.
            holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new DeclineClickListener(this, position));
            consentView.setOnClickListener(new AcceptClickListener(this, position));
        }

        @Override
        public final int getLayoutId(final int viewType) {
            return R.layout.recy_wheatapplyfor_item;
        }
    }

    /**
     * Decline button for one apply-list row. It drops the entry locally, updates the badge and redraws
     * the list, with no server call.
     */
    static final class DeclineClickListener implements View.OnClickListener {
        final ApplyListAdapter adapter;
        final int position;

        DeclineClickListener(final ApplyListAdapter adapter, final int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(final View view) {
            // Removes by index, using the position captured when the row was bound.
            adapter.activity.applyList.remove(this.position);
            adapter.activity.tv_textPMNum.setText("" + adapter.activity.applyList.size());
            // The badge is hidden once the list is empty; otherwise it shows the new size.
            adapter.activity.tv_textPMNum.setVisibility(adapter.activity.applyList.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Accepting writes the seat straight into the IM group attributes. The application leaves the
     * list only when that write succeeds, in AcceptSeatWriteCallback.
     */
    static final class AcceptClickListener implements View.OnClickListener {
        final ApplyListAdapter adapter;
        final int position;

        AcceptClickListener(final ApplyListAdapter adapter, final int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(final View view) {
            // maiId is parsed as the seat index, so "3" selects seatBeans.get(3). Text that is not
            // a number throws NumberFormatException, and a value outside 0 to 7 throws
            // IndexOutOfBoundsException.
            final SeatBean seatBean = adapter.activity.seatBeans.get(Integer.parseInt(adapter.activity.applyList.get(this.position).getMaiId()));
            // The occupied check uses local seat state only. An occupied seat gets a toast and no
            // write.
            if (seatBean.isUsed) {
                ToastUtils.showLong("麦位已经有人了");
                return;
            }
            final SeatInfo seatInfo = new SeatInfo();
            // Status 1 with the applicant's IM id as user. The seat's current mute flag is carried
            // over.
            seatInfo.status = 1;
            seatInfo.mute = seatBean.isMute;
            seatInfo.user = adapter.activity.applyList.get(this.position).getTXuserId();
            final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(Integer.parseInt(adapter.activity.applyList.get(this.position).getMaiId()), seatInfo);
            // The attributes are set on the room's IM group, named by tengxunCode.
            V2TIMManager.getGroupManager().setGroupAttributes(adapter.activity.tengxunCode, seatAttributes, new AcceptSeatWriteCallback(this));
        }
    }

    static final class AcceptSeatWriteCallback implements V2TIMCallback {
        final AcceptClickListener clickListener;
        // The accepted application, removed by itself: rows may shift before the write answers.
        final MessageDataBean applicant;

        AcceptSeatWriteCallback(final AcceptClickListener clickListener) {
            this.clickListener = clickListener;
            // Captured when the write is issued. onSuccess then removes this exact entry even if
            // rows were added or removed meanwhile.
            this.applicant = clickListener.adapter.activity.applyList.get(clickListener.position);
        }

        @Override
        public final void onError(final int code, final String desc) {
            // On failure only the error text is shown; the application stays in the list.
            ToastUtils.showShort(desc);
        }

        @Override
        public final void onSuccess() {
            // remove(Object) matches by equals; if the entry is already gone, nothing is removed
            // and the badge is still refreshed.
            this.clickListener.adapter.activity.applyList.remove(this.applicant);
            if (this.clickListener.adapter.activity.applyList.size() > 0) {
                this.clickListener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
                this.clickListener.adapter.activity.tv_textPMNum.setText("" + this.clickListener.adapter.activity.applyList.size());
            } else {
                this.clickListener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
            }
            this.clickListener.adapter.notifyDataSetChanged();
        }
    }

    static final class ApplyPopupDismissListener implements PopupWindow.OnDismissListener {
        final VoiceRoomNewAudienceActivity activity;

        ApplyPopupDismissListener(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
            this.activity = voiceRoomNewAudienceActivity;
        }

        @Override
        public final void onDismiss() {
            final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            this.activity.getWindow().setAttributes(attributes);
        }
    }

    static final class UserCardDismissListener implements PopupWindow.OnDismissListener {
        final VoiceRoomNewAudienceActivity activity;

        UserCardDismissListener(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
            this.activity = voiceRoomNewAudienceActivity;
        }

        @Override
        public final void onDismiss() {
            final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            this.activity.getWindow().setAttributes(attributes);
        }
    }

    static final class ReportClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        ReportClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            // Passes the card user's numeric id as JubaoID, together with fixed identity and type
            // extras.
            this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "audience").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.roomInfo.getData().getId()));
            this.activity.popupWindow.dismiss();
        }
    }

    static final class ChatClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        ChatClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            // The card is dismissed before the chat screen opens, and the chat is keyed by the
            // user's IM id and nick.
            this.activity.popupWindow.dismiss();
            ChatActivity.startChat(this.activity, "" + this.activity.roomInfo.getData().getTengxuncode(), this.activity.roomInfo.getData().getNick(), "audience");
        }
    }

    static final class FollowClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        FollowClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            // Follow state 1 sends "2" and state 2 sends "1". Any other state sends nothing.
            if (this.activity.roomInfo.getData().getGuanzhuState() == 1) {
                this.activity.changeFollowState("" + this.activity.roomInfo.getData().getId(), "2");
            } else if (this.activity.roomInfo.getData().getGuanzhuState() == 2) {
                this.activity.changeFollowState("" + this.activity.roomInfo.getData().getId(), "1");
            }
        }
    }

    static final class ProfileClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        ProfileClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            this.activity.popupWindow.dismiss();
            // The user's own card opens the profile in self mode with no userid extra. Any other
            // user's card passes that user's numeric id.
            if (this.activity.roomInfo.getData().getId() == this.activity.userDataBean.userId) {
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("isSelfOrOther", "self"));
            } else {
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("userid", "" + this.activity.roomInfo.getData().getId()).putExtra("isSelfOrOther", "other"));
            }
        }
    }

    static final class GiftClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        GiftClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            this.activity.giftFragment = new IM1V1GiftFragment();
            // The gift target is the card user, given by both numeric id and IM id.
            this.activity.giftFragment.setUserid("" + this.activity.roomInfo.getData().getId(), "" + this.activity.roomInfo.getData().getTengxuncode(), "audience");
            this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
        }
    }

    static final class MuteClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;

        MuteClickListener(final VoiceRoomNewAudienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            // Room roles 1 and 2 get a toast and nothing is sent.
            if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
                return;
            }
            // Builds a type 15 group message. message holds the target's numeric id, and the
            // sender fields come from this user.
            final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
            messageDataBean.setMessage("" + this.activity.roomInfo.getData().getId());
            messageDataBean.setPic("" + this.activity.userDataBean.pic);
            messageDataBean.setUserid("" + this.activity.userDataBean.userId);
            messageDataBean.setMessageType(15);
            messageDataBean.setName("" + this.activity.userDataBean.nick);
            messageDataBean.setTXuserId("" + this.activity.txUserId);
            // maiId carries the requested new state: 1 becomes "2" and 2 becomes "1". Any other
            // state leaves maiId unset.
            if (this.activity.roomInfo.getData().getIsjinyan() == 1) {
                messageDataBean.setMaiId("2");
            } else if (this.activity.roomInfo.getData().getIsjinyan() == 2) {
                messageDataBean.setMaiId("1");
            }
            // Local and backend state change only after the group send succeeds. isjinyan is read
            // again at callback time to choose the new state.
            this.activity.voiceRoomManager.sendGroupMessage(new Gson().toJson(messageDataBean), new VoiceRoomManager.RoomCallback() {
                @Override
                public void onResult(final int code, final String msg) {
                    if (code == 0) {
                        if (activity.roomInfo.getData().getIsjinyan() == 1) {
                            activity.updateMuteState(2);
                        } else if (activity.roomInfo.getData().getIsjinyan() == 2) {
                            activity.updateMuteState(1);
                        }
                        activity.popupWindow.dismiss();
                    } else {
                        // On failure the card stays open and its mute state is unchanged.
                        Log.e("==发送消息失败==", code + "====" + msg);
                        ToastUtils.showShort("禁言失败!");
                    }
                }
            });
        }
    }

    static final class EnterRoomCallback implements VoiceRoomManager.RoomCallback {
        final VoiceRoomNewAudienceActivity activity;

        EnterRoomCallback(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
            this.activity = voiceRoomNewAudienceActivity;
        }

        @Override
        public final void onResult(final int code, final String msg) {
            // On success, audioQuality from the room info is applied. Any nonzero code shows a
            // toast and closes the screen.
            if (code == 0) {
                this.activity.voiceRoomManager.setAudioQuality(activity.audioQuality);
            } else {
                ToastUtils.showShort("主播未上线");
                this.activity.finish();
            }
        }
    }

    static final class EnterSeatCallback implements VoiceRoomManager.RoomCallback {
        final VoiceRoomNewAudienceActivity activity;
        final int seatIndex;

        EnterSeatCallback(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, final int seatIndex) {
            this.activity = voiceRoomNewAudienceActivity;
            this.seatIndex = seatIndex;
        }

        @Override
        public final void onResult(final int code, final String msg) {
            // On success, the manager is asked to update this seat, and that call's result is
            // ignored.
            if (code == 0) {
                this.activity.voiceRoomManager.updateSeat(this.seatIndex, new VoiceRoomManager.RoomCallback() {
                    @Override
                    public final void onResult(final int code, final String msg) {
                    }
                });
                return;
            }
            // When taking the seat fails, the seat is written back as empty (status 0, user "")
            // with its mute flag kept, and updateSeat runs only after that write succeeds.
            final SeatBean seatBean = activity.seatBeans.get(seatIndex);
            final SeatInfo seatInfo = new SeatInfo();
            seatInfo.status = 0;
            seatInfo.mute = seatBean.isMute;
            seatInfo.user = "";
            final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(seatIndex, seatInfo);
            V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, seatAttributes, new V2TIMCallback() {
                @Override
                public final void onError(final int code, final String desc) {
                }

                @Override
                public final void onSuccess() {
                    EnterSeatCallback.this.activity.voiceRoomManager.updateSeat(seatIndex, new VoiceRoomManager.RoomCallback() {
                        @Override
                        public final void onResult(final int code, final String msg) {
                        }
                    });
                }
            });
        }
    }

    static final class LeaveSeatCallback implements VoiceRoomManager.RoomCallback {
        final VoiceRoomNewAudienceActivity activity;

        LeaveSeatCallback(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
            this.activity = voiceRoomNewAudienceActivity;
        }

        @Override
        public final void onResult(final int code, final String msg) {
        }
    }

    static final class KickClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;
        final int position;

        KickClickListener(final VoiceRoomNewAudienceActivity activity, final int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void onClick(final View view) {
            // A kickOut value of 0 blocks the kick before the role check is reached.
            if (this.activity.roomInfo.getData().getKickOut() == 0) {
                com.torteren.secondmoveliveproject.utils.ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
                return;
            }
            // Room roles 1 and 2 get a toast and nothing is kicked.
            if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
                return;
            }
            // The seat kick is requested before the type 7 notice. The notice carries the target's
            // IM id in message and an empty maiId.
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
                    // The card closes and the confirmation toast appears only when the notice was
                    // sent. On failure the card stays open.
                    if (code == 0) {
                        activity.popupWindow.dismiss();
                        ToastUtils.showShort(activity.roomInfo.getData().getNick() + "已踢出房间！");
                    } else {
                        Log.e("==发送消息失败==", code + "==7==" + msg);
                        ToastUtils.showShort("踢出人员失败!");
                    }
                }
            });
        }
    }

    static final class SeatClearClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;
        final int position;

        SeatClearClickListener(final VoiceRoomNewAudienceActivity activity, final int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void onClick(final View view) {
            // Room roles 1 and 2 get a toast and nothing is written.
            if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
                return;
            }
            final SeatBean seatBean = this.activity.seatBeans.get(this.position);
            final SeatInfo seatInfo = new SeatInfo();
            // The seat becomes empty (status 0, user ""), keeping its current mute flag.
            seatInfo.status = 0;
            seatInfo.mute = seatBean.isMute;
            seatInfo.user = "";
            final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(this.position, seatInfo);
            V2TIMManager.getGroupManager().setGroupAttributes(this.activity.tengxunCode, seatAttributes, new V2TIMCallback() {
                @Override
                public final void onError(final int code, final String desc) {
                    ToastUtils.showShort(desc);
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

    /**
     * Toggles the mic for the seat at position by rewriting its attributes. micOn is the current
     * state, so an open mic is written muted and a muted one open.
     */
    static final class SeatMicClickListener implements View.OnClickListener {
        final VoiceRoomNewAudienceActivity activity;
        final int position;
        final boolean micOn;

        SeatMicClickListener(final VoiceRoomNewAudienceActivity activity, final int position, final boolean micOn) {
            this.activity = activity;
            this.position = position;
            this.micOn = micOn;
        }

        @Override
        public final void onClick(final View view) {
            // Same role gate as the other admin buttons: roles 1 and 2 get a toast and no write.
            if (this.activity.roomInfo.getData().getRoomrole() == 2 || this.activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
                return;
            }
            this.activity.seatBeans.get(this.position);
            final SeatInfo seatInfo = new SeatInfo();
            // The seat stays occupied (status 1); only the mute flag changes.
            seatInfo.status = 1;
            seatInfo.mute = this.micOn;
            // The occupant is rewritten as the card user's IM id, which is the user whose seat was
            // tapped.
            seatInfo.user = "" + this.activity.roomInfo.getData().getTengxuncode();
            final HashMap<String, String> seatAttributes = SeatProtocol.getSeatAttributes(this.position, seatInfo);
            V2TIMManager.getGroupManager().setGroupAttributes(this.activity.tengxunCode, seatAttributes, new V2TIMCallback() {
                @Override
                public final void onError(final int code, final String desc) {
                    ToastUtils.showShort(desc);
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
}
