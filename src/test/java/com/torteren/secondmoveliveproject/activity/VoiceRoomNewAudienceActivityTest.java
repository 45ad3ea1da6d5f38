/*
 * Robolectric tests for entering a voice room as user 1001, with user 1002 in a second IM session
 * owning the room's group 3001. That session writes seat state into group attributes, sends seat
 * applications and hears what the room sends. The tests press seats, the application list and the
 * seat card. They then check seat labels, the pusher, toasts, started intents and heard messages.
 * Store edits to owner, guests, admins and nobles decide what 1001 may do.
 */
package com.torteren.secondmoveliveproject.activity;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomMasterActivityTest.Answer;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean.MessageDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomNewAudienceActivityTest {
    private BackendServer server;
    private ActivityController<VoiceRoomNewAudienceActivity> controller;
    private VoiceRoomNewAudienceActivity room;
    /**
     * Holds 1002's session; it is set only once group() runs, and only then does tearDown dismiss
     * group 3001.
     */
    private V2TIMManager other;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppDriver.backend();
        AppDriver.signIn();
    }

    @After
    public void tearDown() {
        if (!room.isDestroyed()) {
            controller.destroy();
        }
        if (other != null) {
            other.dismissGroup("3001", new Answer());
        }
    }

    /** The room's IM group, made by the other member 1002, who hears its messages. */
    private void group() {
        other = new V2TIMManager();
        other.login("1002", new Answer());
        // Without this group the room does not stay open, as the first test shows.
        other.createGroup("3001", "", new Answer());
        other.addGroupMessageListener((group, sender, data) -> heard.add(new String(data, StandardCharsets.UTF_8)));
    }

    private void open() {
        controller = Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceRoomNewAudienceActivity.class)
                .putExtra("userRoomId", "1").putExtra("tengxunCode", "3001")).setup();
        room = controller.get();
        // Waits until the pusher carries audio quality 2, as a successful entry sets it, or until
        // the room finishes.
        AppDriver.waitFor(() -> room.voiceRoomManager.pusher.getAudioQuality() == 2 || room.isFinishing());
    }

    private TextView seat(int i) {
        // Seats are the children of gl_seats in order, so i is the seat index, with 0 for the
        // first seat.
        return (TextView) room.gl_seats.getChildAt(i);
    }

    /**
     * Writes seat i as taken (status 1) by user through the group's attributes, which the room
     * reads.
     */
    private void seatUser(int i, String user) {
        SeatInfo info = new SeatInfo();
        info.status = 1;
        info.user = user;
        other.setGroupAttributes("3001", SeatProtocol.getSeatAttributes(i, info), new Answer());
    }

    /**
     * Sends a seat application: type 6 with the applicant's id, name and sex, asking for maiId 2,
     * which lands on seat index 2.
     */
    private void apply(String id, String name, String sex) {
        MessageDataBean message = new MessageDataBean();
        message.setMessageType(6);
        message.setTXuserId(id);
        message.setName(name);
        message.setSex(sex);
        message.setMaiId("2");
        other.sendGroupCustomMessage(new Gson().toJson(message), "3001", new Answer());
    }

    private void tap(int i) {
        // Dismissing first makes the wait prove that this tap reopened the card.
        room.popupWindow.dismiss();
        seat(i).performClick();
        assertTrue(AppDriver.waitFor(() -> room.popupWindow.isShowing()));
    }

    private void click(int id) {
        room.popupWindow.getContentView().findViewById(id).performClick();
    }

    private String card(int id) {
        return ((TextView) room.popupWindow.getContentView().findViewById(id)).getText().toString();
    }

    private static String utilToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private View row(int position) {
        // Idles 100 ms so the application list binds its rows before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) room.applyPopup.getContentView()).findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject voiceRoom() {
        // Returns room 1 in the store's voiceRoom section, whose owner, guests and admins lists
        // decide 1001's rights.
        return server.store().getAsJsonObject("voiceRoom").getAsJsonArray("rooms").get(0).getAsJsonObject();
    }

    private String heard(int i) {
        MessageDataBean message = new Gson().fromJson(heard.get(i), MessageDataBean.class);
        return message.getMessageType() + "/" + message.getMessage() + "/" + message.getMaiId();
    }

    @Test
    public void entersWithTheRoomsAudioQualityOrClosesWhileTheAnchorIsAway() {
        // No group 3001 exists yet, so the room closes with the anchor-offline toast; once 1002
        // creates it, entry succeeds.
        open();
        assertTrue(room.isFinishing());
        assertEquals("主播未上线", utilToast());
        controller.destroy();

        group();
        open();
        assertEquals(2, room.voiceRoomManager.pusher.getAudioQuality());
        assertEquals("小鹿的语音房", room.tv_roomName.getText().toString());
    }

    @Test
    public void takesAndLeavesASeatAndFreesItWhenTheMicCannotStart() {
        group();
        open();
        // With audio permission, tapping free seat 0 seats 1001 and pushes stream 1001; tapping it
        // again leaves the seat and stops pushing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        seat(0).performClick();
        assertEquals("1001", seat(0).getText().toString());
        assertEquals("1001", room.voiceRoomManager.pusher.getStreamId());
        seat(0).performClick();
        assertEquals("1号麦", seat(0).getText().toString());
        assertFalse(room.voiceRoomManager.pusher.isPushing());

        // Without permission the mic cannot start, so seat 1 is released: its label returns and
        // isUsed is false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        seat(1).performClick();
        assertEquals("2号麦", seat(1).getText().toString());
        assertFalse(room.seatBeans.get(1).isUsed);
    }

    @Test
    public void anchorSeatsAnApplicantOnAFreeSeatOnlyAndDeclines() {
        group();
        open();
        // Two applications raise the waiting count to 2. Row 1 shows the second applicant numbered
        // 2, with the girl icon for sex 2 and the host's accept and decline buttons.
        apply("1002", "阿杰", "1");
        apply("1003", "小雨", "2");
        assertEquals("2", room.tv_textPMNum.getText().toString());
        room.findViewById(R.id.tv_wheat).performClick();
        View row = row(1);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_itemNum)).getText().toString());
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tv_NamePM)).getText().toString());
        assertEquals("ID:1003", ((TextView) row.findViewById(R.id.tv_IDPM)).getText().toString());
        assertEquals(R.drawable.girl_icon, shadowOf(((ImageView) row.findViewById(R.id.iv_SexPM)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_isAnchorBt).getVisibility());

        // Accepting 1002 seats it on seat 2, taken from maiId, and drops the count to 1. Accepting
        // 1003 for the same seat is then refused, and seat 2 keeps 1002.
        row(0).findViewById(R.id.tv_consent).performClick();
        assertEquals("1002", seat(2).getText().toString());
        assertEquals("1", room.tv_textPMNum.getText().toString());
        row(0).findViewById(R.id.tv_consent).performClick();
        assertEquals("麦位已经有人了", utilToast());
        assertEquals("1002", seat(2).getText().toString());
        // Declining removes the last application.
        row(0).findViewById(R.id.tv_jujueShang).performClick();
        assertTrue(room.applyList.isEmpty());
    }

    @Test
    public void userCardFollowsChatsOpensTheProfileGivesAGiftAndReports() {
        group();
        open();
        // 1002 is put on seat 1 so that tapping it opens that user's card.
        seatUser(1, "1002");
        tap(1);
        assertEquals("阿杰", card(R.id.tv_userNick));
        assertEquals("已关注", card(R.id.tv_userFollow));
        // The card opens as already followed, so this click unfollows.
        click(R.id.tv_userFollow);
        assertTrue(AppDriver.waitFor(() -> card(R.id.tv_userFollow).equals("关注")));

        click(R.id.tv_userChat);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1002", chat.getStringExtra("chatId"));
        tap(1);
        click(R.id.tv_userProfile);
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals("other", profile.getStringExtra("isSelfOrOther"));
        assertEquals("1002", profile.getStringExtra("userid"));
        tap(1);
        click(R.id.tv_userReport);
        assertEquals("1002", shadowOf(room).getNextStartedActivity().getStringExtra("JubaoID"));

        tap(1);
        click(R.id.tv_userGift);
        // The gift fragment's view must exist and carry an adapter before the first gift is
        // clicked.
        assertTrue(AppDriver.waitFor(() -> room.giftFragment.getView() != null && ((RecyclerView) room.giftFragment.getView()).getAdapter() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) room.giftFragment.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppDriver.waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ownerTogglesTheMicMutesClearsAndKicksFromSeats() {
        group();
        open();
        seatUser(1, "1002");
        tap(1);
        assertEquals("闭麦", card(R.id.tv_seatMic));
        // Closing the mic tags the seat label and flips the card to offer opening it; a second
        // click clears both.
        click(R.id.tv_seatMic);
        assertEquals("1002 闭麦", seat(1).getText().toString());
        tap(1);
        assertEquals("开麦", card(R.id.tv_seatMic));
        click(R.id.tv_seatMic);
        assertEquals("1002", seat(1).getText().toString());
        // The mic is closed once more, so clearing the seat later leaves the closed mark on the
        // empty seat.
        tap(1);
        click(R.id.tv_seatMic);
        tap(1);
        click(R.id.tv_userMute);
        // Mute and unmute go out as type 15 with maiId 2 and 1, as in the video room.
        assertEquals("15/1002/2", heard(0));
        assertEquals("解除禁言", card(R.id.tv_userMute));
        assertTrue(AppDriver.waitFor(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast())));
        tap(1);
        assertEquals("解除禁言", card(R.id.tv_userMute));
        click(R.id.tv_userMute);
        assertEquals("15/1002/1", heard(1));
        assertTrue(AppDriver.waitFor(() -> "已解除禁言".equals(ShadowToast.getTextOfLatestToast())));
        tap(1);
        assertEquals("禁言", card(R.id.tv_userMute));
        // Clearing removes 1002 from seat 1 but keeps the mic closed.
        click(R.id.tv_seatClear);
        assertEquals("2号麦 闭麦", seat(1).getText().toString());

        // Seating 1002 again rewrites the attributes without the closed mic; the kick then frees
        // the seat and sends type 7.
        seatUser(1, "1002");
        tap(1);
        click(R.id.tv_userKick);
        assertEquals("2号麦", seat(1).getText().toString());
        assertEquals("7/1002/", heard(2));
        assertEquals("阿杰已踢出房间！", utilToast());
    }

    @Test
    public void audienceAndGuestsMayNotRuleSeatsNorAnyoneKickANoble() {
        // With 1002 as owner, 1001 enters as audience: the application row hides the accept
        // buttons and a kick is refused.
        voiceRoom().add("owner", new JsonPrimitive(1002));
        group();
        open();
        apply("1003", "小雨", "0");
        room.findViewById(R.id.tv_wheat).performClick();
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_isAnchorBt).getVisibility());
        seatUser(1, "1002");
        tap(1);
        click(R.id.tv_userKick);
        assertEquals("暂无权限!", utilToast());
        // As a guest, 1001 is refused clear, mic and mute. Resetting toasts before each click
        // makes each check see a new toast.
        voiceRoom().getAsJsonArray("guests").add(1001);
        tap(1);
        for (int id : new int[]{R.id.tv_seatClear, R.id.tv_seatMic, R.id.tv_userMute}) {
            ShadowToast.reset();
            click(id);
            assertEquals("暂无权限!", utilToast());
        }
        // After the refusals, heard holds just one message and seat 1 still shows 1002.
        assertEquals(1, heard.size());
        assertEquals("1002", seat(1).getText().toString());

        // Even as admin, 1001 cannot kick 1002 once the videoRoom section's nobles list holds
        // 1002.
        voiceRoom().getAsJsonArray("admins").add(1001);
        server.store().getAsJsonObject("videoRoom").getAsJsonArray("nobles").add(1002);
        tap(1);
        click(R.id.tv_userKick);
        assertEquals("当前用户是大帝等级,不能踢出房间", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", seat(1).getText().toString());
    }
}
