/*
 * Robolectric tests that open the host's live video room as user 1001 and drive it against the
 * BackendServer's JSON store and extra IM sessions. Each extra V2TIMManager logs in as another
 * member. That lets the tests join the room's group 1001, hear what the room sends and send
 * messages as a guest. Helpers open the room, tap message rows to raise the user card, click popup
 * items and read toasts. Assertions then check views, started intents, IM result codes and the
 * store's videoRoom section.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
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
public class VideoLiveRoomMasterActivityTest {
    private BackendServer server;
    private ActivityController<VideoLiveRoomMasterActivity> controller;
    private VideoLiveRoomMasterActivity room;
    /**
     * Holds the UTF-8 payloads of group custom messages heard by the guest session, in the order
     * they arrive.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records a callback's outcome: -1 until it answers, 0 on success, otherwise the error code.
     * The voice room test reuses this class.
     */
    static class Answer implements V2TIMCallback {
        int code = -1;
        public void onSuccess() { code = 0; }
        public void onError(int code, String desc) { this.code = code; }
    }

    @Before
    public void setUp() {
        // Each test opens the room itself, after this backend setup and sign-in.
        server = AppDriver.backend();
        AppDriver.signIn();
    }

    @After
    public void tearDown() {
        // Some tests destroy the controller themselves, so it is destroyed here only if still
        // alive.
        if (!room.isDestroyed()) {
            controller.destroy();
        }
    }

    private void open() {
        // userRoomId picks room 1 in the store and tengxunCode names the room's IM group, 1001.
        controller = Robolectric.buildActivity(VideoLiveRoomMasterActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoLiveRoomMasterActivity.class)
                .putExtra("userRoomId", "1").putExtra("tengxunCode", "1001")).setup();
        room = controller.get();
        // The wait's result is ignored, so a room that fails to open still returns here, and the
        // test checks isFinishing itself.
        AppDriver.waitFor(() -> room.roomCreated || room.isFinishing());
    }

    private static V2TIMManager member(String id) {
        // Creates an IM session logged in as id, separate from the app's own
        // V2TIMManager.getInstance().
        V2TIMManager member = new V2TIMManager();
        member.login(id, new Answer());
        return member;
    }

    /** User 1002 in the room, hearing its messages, having said hello. */
    private void guest() {
        V2TIMManager guest = member("1002");
        guest.joinGroup("1001", new Answer());
        guest.addGroupMessageListener((group, sender, data) -> heard.add(new String(data, StandardCharsets.UTF_8)));
        // This hello becomes messageList row 1, after the room's welcome line at row 0, which is
        // why tap(1) opens the guest's card.
        guest.sendGroupCustomMessage("{\"message\":\"你好\",\"userid\":\"1002\",\"name\":\"阿杰\",\"messageType\":1}", "1001", new Answer());
        // The listener also hears the hello, so clearing makes heard(0) the first message the room
        // sends afterwards.
        heard.clear();
    }

    private static void frame() {
        // Lets queued main-thread work and 100 ms of delayed work run, so lists lay out and popups
        // update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(int row) {
        // Dismissing first means the wait below sees the popup reopened by this click, not one
        // left open earlier.
        room.userPopup.dismiss();
        frame();
        room.recy_message.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(AppDriver.waitFor(() -> room.userPopup.isShowing()));
    }

    private static void click(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    private String card(int id) {
        return ((TextView) room.userPopup.getContentView().findViewById(id)).getText().toString();
    }

    private static String utilToast() {
        // Reads the latest toast's text from the message TextView in its view rather than through
        // ShadowToast's text getter.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private JsonObject section() {
        // Returns the store's videoRoom section, holding the rooms, reports, diamonds and nobles
        // that tests read or change.
        return server.store().getAsJsonObject("videoRoom");
    }

    @Test
    public void opensTheRoomLeavesThePreviousGroupPushesTheStreamAndExits() {
        // User 1002 owns an earlier room's group 2002, which the app's own session joins before
        // the room opens.
        V2TIMManager old = member("1002");
        old.createGroup("2002", "旧房间", new Answer());
        V2TIMManager.getInstance().login("1001", new Answer());
        V2TIMManager.getInstance().joinGroup("2002", new Answer());

        open();

        // The name, display ID, online count and the type 5 welcome line all come from room 1 in
        // the store.
        assertEquals("小鹿的直播间", room.tv_room_Name.getText().toString());
        assertEquals("ID：660001", room.tv_RoomID.getText().toString());
        assertEquals("2", room.tv_RoomPeopleNum.getText().toString());
        assertEquals("欢迎来到小鹿的直播间，文明聊天", room.messageList.get(0).getMessage());
        assertEquals(5, room.messageList.get(0).getMessageType());
        assertEquals("1001", room.pusher.getStreamId());
        // Sending to 2002 now answers 10007 instead of 0, which shows that opening the room made
        // the app leave the earlier group.
        Answer send = new Answer();
        V2TIMManager.getInstance().sendGroupCustomMessage("{}", "2002", send);
        assertEquals(10007, send.code);
        old.dismissGroup("2002", new Answer());

        // tv_exit in the more-menu finishes the room. After destroy, 1002's attempt to join group
        // 1001 answers 10010 rather than 0.
        room.findViewById(R.id.iv_more).performClick();
        click(room.menuPopup, R.id.tv_exit);
        assertTrue(room.isFinishing());
        controller.destroy();
        Answer join = new Answer();
        old.joinGroup("1001", join);
        assertEquals(10010, join.code);
    }

    @Test
    public void exitsWhenTheRoomsGroupCannotBeCreated() {
        V2TIMManager other = member("1002");
        // 1002 takes group id 1001 first, so the room's own group creation fails and the room must
        // close without pushing.
        other.createGroup("1001", "", new Answer());

        open();

        assertTrue(room.isFinishing());
        assertFalse(room.pusher.isPushing());
        other.dismissGroup("1001", new Answer());
    }

    @Test
    public void sendsAnEmojiAndShowsItOnlyOnceSent() {
        open();
        guest();
        TextView smile = (TextView) ((ViewGroup) room.findViewById(R.id.ll_emoji)).getChildAt(0);

        smile.performClick();
        // The emoji goes out as a group message and appears at row 2, after the welcome line and
        // the hello.
        assertTrue(heard.get(0).contains("\"message\":\"😀\""));
        assertEquals("😀", room.messageList.get(2).getMessage());

        // With the app out of the group, the send fails: the list stays at three rows and the
        // failure toast shows, so an emoji is listed only once it is sent.
        V2TIMManager.getInstance().quitGroup("1001", new Answer());
        smile.performClick();
        assertEquals(3, room.messageList.size());
        assertEquals("表情发送失败!", utilToast());
    }

    @Test
    public void menuOpensSettingsReportsTheRoomAndLeaves() {
        open();
        room.findViewById(R.id.iv_more).performClick();
        // The open menu dims the window to half alpha; choosing an item restores full alpha.
        assertEquals(0.5f, room.getWindow().getAttributes().alpha, 0);
        click(room.menuPopup, R.id.tv_setting);
        assertEquals(1f, room.getWindow().getAttributes().alpha, 0);
        Intent settings = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("1", settings.getStringExtra("userRoomId"));

        room.findViewById(R.id.iv_more).performClick();
        click(room.menuPopup, R.id.tv_reportRoom);
        // follow turns the next started activity into a live ReportActivity.
        ReportActivity report = (ReportActivity) AppDriver.follow(room);
        // An empty submit is refused with a prompt toast. With content, the report is posted and
        // the screen finishes. The store then records it with reporter 1001, type room and room id
        // 1.
        report.findViewById(R.id.tv_reportSubmit).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_reportContent)).setText("涉黄");
        report.findViewById(R.id.tv_reportSubmit).performClick();
        assertTrue(AppDriver.waitFor(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"from\":1001,\"leixing\":\"room\",\"JubaoID\":\"1\",\"content\":\"涉黄\"}", section().get("reports").getAsJsonArray().get(0).toString());

        // Closing asks for confirmation; cancelling hides the dialog and keeps the room open.
        room.findViewById(R.id.iv_close).performClick();
        click(room.confirmPopup, R.id.tv_cancel);
        assertFalse(room.confirmPopup.isShowing());
        assertFalse(room.isFinishing());

        room.findViewById(R.id.iv_more).performClick();
        // tv_leave, unlike tv_exit, is checked for stopping the push before the room finishes.
        click(room.menuPopup, R.id.tv_leave);
        assertFalse(room.pusher.isPushing());
        assertTrue(room.isFinishing());
    }

    @Test
    public void refreshesTheOnlineCount() {
        open();
        // Adds a third member to room 1's online list, then advances the clock ten seconds so the
        // room's periodic refresh reads it.
        section().getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("online").add(1003);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppDriver.waitFor(() -> room.tv_RoomPeopleNum.getText().toString().equals("3")));
    }

    @Test
    public void userCardFollowsChatsOpensProfilesGivesAGiftReportsAndSetsAdmin() {
        open();
        guest();
        tap(1);
        assertEquals("阿杰", card(R.id.tv_userNick));
        // The card opens as already followed, so the first click unfollows and the second follows
        // again.
        assertEquals("已关注", card(R.id.tv_userFollow));
        click(room.userPopup, R.id.tv_userFollow);
        assertTrue(AppDriver.waitFor(() -> card(R.id.tv_userFollow).equals("关注")));
        click(room.userPopup, R.id.tv_userFollow);
        assertTrue(AppDriver.waitFor(() -> card(R.id.tv_userFollow).equals("已关注")));

        click(room.userPopup, R.id.tv_userChat);
        // Chat is started from the application context, so its intent is read from the
        // application's shadow.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1002", chat.getStringExtra("chatId"));
        assertEquals("阿杰", chat.getStringExtra("chatName"));

        tap(1);
        click(room.userPopup, R.id.tv_userProfile);
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals("other", profile.getStringExtra("isSelfOrOther"));
        assertEquals("1002", profile.getStringExtra("userid"));
        // Row 0 is the welcome line; its card opens the host's own profile, marked self.
        tap(0);
        click(room.userPopup, R.id.tv_userProfile);
        assertEquals("self", shadowOf(room).getNextStartedActivity().getStringExtra("isSelfOrOther"));

        tap(1);
        click(room.userPopup, R.id.tv_userGift);
        // Waits for the gift list's adapter and idles a frame for layout, then clicks the first
        // gift. The dialog closes and 1001's diamonds in the store read 90.
        assertTrue(AppDriver.waitFor(() -> ((RecyclerView) room.giftDialog.getView()).getAdapter() != null));
        frame();
        ((RecyclerView) room.giftDialog.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppDriver.waitFor(() -> room.giftDialog.getDialog() == null));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(90, section().getAsJsonObject("diamonds").get("1001").getAsInt());

        tap(1);
        click(room.userPopup, R.id.tv_userReport);
        Intent report = shadowOf(room).getNextStartedActivity();
        assertEquals("user", report.getStringExtra("leixing"));
        assertEquals("1002", report.getStringExtra("JubaoID"));

        tap(1);
        click(room.userPopup, R.id.tv_userAdmin);
        // Setting admin writes [1002] to the room's admins; the reopened card then offers to
        // cancel admin.
        assertTrue(AppDriver.waitFor(() -> section().getAsJsonArray("rooms").get(0).getAsJsonObject().get("admins").toString().equals("[1002]")));
        tap(1);
        assertEquals("取消管理", card(R.id.tv_userAdmin));
    }

    @Test
    public void mutesAndKicksThroughRoomMessagesButNotANobleOrWhenUnsent() {
        open();
        guest();
        tap(1);
        assertEquals("禁言", card(R.id.tv_userMute));
        click(room.userPopup, R.id.tv_userMute);
        // Mute goes out as message type 15, with the target id as the message and 2 in maiId;
        // unmute uses 1. The message is heard at once, but the toast arrives later, so the toast
        // check waits.
        assertEquals("15/1002/2", heard(0));
        assertEquals("解除禁言", card(R.id.tv_userMute));
        // A successful mute closes the card and flips the label it shows on the next tap.
        assertFalse(room.userPopup.isShowing());
        assertTrue(AppDriver.waitFor(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast())));
        tap(1);
        assertEquals("解除禁言", card(R.id.tv_userMute));
        click(room.userPopup, R.id.tv_userMute);
        assertEquals("15/1002/1", heard(1));
        assertEquals("禁言", card(R.id.tv_userMute));
        assertTrue(AppDriver.waitFor(() -> "已解除禁言".equals(ShadowToast.getTextOfLatestToast())));
        tap(1);
        assertEquals("禁言", card(R.id.tv_userMute));

        click(room.userPopup, R.id.tv_userKick);
        // A kick is message type 7 with an empty maiId.
        assertEquals("7/1002/", heard(2));
        assertEquals("阿杰已踢出房间！", utilToast());

        // Row 0's user is refused with the noble-level toast, and heard stays at three, so nothing
        // was sent.
        tap(0);
        click(room.userPopup, R.id.tv_userKick);
        assertEquals("当前用户是大帝等级,不能踢出房间", ShadowToast.getTextOfLatestToast());
        assertEquals(3, heard.size());

        tap(1);
        // With the app out of the group, mute and kick both fail. Failure toasts show, the mute
        // label does not flip and the card stays open.
        V2TIMManager.getInstance().quitGroup("1001", new Answer());
        click(room.userPopup, R.id.tv_userMute);
        assertEquals("禁言失败!", utilToast());
        assertEquals("禁言", card(R.id.tv_userMute));
        click(room.userPopup, R.id.tv_userKick);
        assertEquals("踢出人员失败!", utilToast());
        assertTrue(room.userPopup.isShowing());
    }

    /**
     * Condenses a heard message to type/message/maiId; for example, a mute of 1002 gives
     * 15/1002/2.
     */
    private String heard(int i) {
        MessageDataBean message = new Gson().fromJson(heard.get(i), MessageDataBean.class);
        return message.getMessageType() + "/" + message.getMessage() + "/" + message.getMaiId();
    }
}
