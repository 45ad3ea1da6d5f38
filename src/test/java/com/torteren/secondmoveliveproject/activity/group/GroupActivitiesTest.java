/*
 * Robolectric tests cover the group join preview, joining by application or payment, quitting, the
 * join-review list and the notice editor, all against the local backend. setUp signs in the seeded
 * user and registers a catch-all EventBus subscriber, so every posted event lands in events and
 * got() can wait for one by type. The join tests build GroupJoinActivity through join(), which
 * passes the group id, whether it came from a circle, and the circle role as extras. The other
 * screens get a GroupInfoBean with id 8 from open(), and their effects are checked on stored group
 * 1. Tests edit the server's store and the static payment flags to steer the next reply, and
 * tearDown resets the flags.
 */
package com.torteren.secondmoveliveproject.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.by.im.event.QuitGroupEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent;
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean;
import com.torteren.secondmoveliveproject.bean.group.GroupInfoChangeEvent;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupActivitiesTest {
    private BackendServer server;
    /**
     * Every event posted while this test is registered, in order of arrival; a test clears it to
     * look only at later events.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    private boolean got(Class<?> type) {
        // Returns false if no event of the type arrives within the 500 limit passed to waitFor,
        // which the unpaid case in paidJoinNeedsAMethod relies on.
        return AppDriver.waitFor(() -> events.stream().anyMatch(type::isInstance), 500);
    }

    @Before
    public void setUp() {
        server = AppDriver.backend();
        AppDriver.signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Both flags are static and decide whether the next payment is answered as paid, so they
        // are cleared here to keep a paying test from reaching into the next one.
        PayTask.paid = WXAPIFactory.paid = false;
    }

    private JsonObject group(int index) {
        // Returns the live object in the server's store, so properties added to it steer the next
        // reply.
        return server.store().getAsJsonObject("group").getAsJsonArray("groups").get(index).getAsJsonObject();
    }

    private GroupJoinActivity join(String id, boolean fromCircle, int role) {
        GroupJoinActivity a = Robolectric.buildActivity(GroupJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupJoinActivity.class)
                .putExtra("circle_id", id).putExtra("circle_from", fromCircle).putExtra("circle_role", role)).setup().get();
        // Done once the screen has either finished, as when it forwards to the chat, or filled
        // tv_model from the loaded group.
        assertTrue(AppDriver.waitFor(() -> a.isFinishing() || texts(a, R.id.tv_model).length() > 0));
        return a;
    }

    /**
     * The texts are joined with "|" so one assertEquals checks many views in the given order.
     */
    private static String texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    private static boolean shown(Activity a, int id) {
        // isShown also needs every parent to be visible, so a hidden container hides its rows too.
        return a.findViewById(id).isShown();
    }

    private static int rows(Activity a, int id) {
        // Idles 100 ms first so that adapter updates posted to the main looper are applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean toast(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void previewShowsInfoOnlineMembersJackpotAndPriceBySex() {
        GroupJoinActivity a = join("70001", false, 0);
        assertEquals("夜跑小队|ID: 70001|一起跑步|发布语音帖子|20|1|1|500|30|6.6", texts(a, R.id.tv_title, R.id.tv_circle_id, R.id.tv_intro,
                R.id.tv_model, R.id.tv_browser_num, R.id.tv_sign_in_num, R.id.tv_onlien_num, R.id.tv_prize_pool, R.id.tv_diamond, R.id.tv_price));
        ProgressBar bar = a.findViewById(R.id.pb_diamond);
        // The diamond bar runs up to 100 and sits at 30, with one online user and one sign-in row.
        assertEquals("100 30 1 1", bar.getMax() + " " + bar.getProgress() + " " + rows(a, R.id.rv_user) + " " + rows(a, R.id.rv_sign));

        // Only "0.00" shows the price and earnings rows; "0", "0.0" and a blank price hide them.
        // The price is passed as the failure message so that a failing case is named.
        for (String price : new String[]{"0", "0.0", " ", "0.00"}) {
            group(0).addProperty("nvMoney", price);
            a = join("70001", false, 0);
            assertEquals(price, price.equals("0.00"), shown(a, R.id.tv_price) && shown(a, R.id.ll_earnings));
        }
        // The second seeded account sees a different jackpot (300) and price (9.9) for the same
        // group.
        AppDriver.signIn(Robolectric.buildActivity(QuickLoginActivity.class).setup().get(), "13800000002");
        assertEquals("300|9.9", texts(join("70001", true, 1), R.id.tv_prize_pool, R.id.tv_price));
    }

    @Test
    public void memberOutsideACircleGoesToTheGroupChat() {
        GroupJoinActivity a = join("80001", false, 0);
        // Opening group 80001 outside a circle closes the screen with RESULT_OK, saves the group's
        // short id in the profile and starts the group chat.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("80001", UserHelper.getUserInfo(a).data.societyShortId);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("GroupChatActivity 8 读书会", chat.getStringExtra("tuicore.screen") + " " + chat.getStringExtra("chatId") + " " + chat.getStringExtra("chatName"));

        // Once the server profile holds 70001 and the user signs in again, opening 80001 no longer
        // replaces that id.
        server.store().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("societyShortId", "70001");
        AppDriver.signIn();
        assertEquals("70001", UserHelper.getUserInfo(join("80001", false, 0)).data.societyShortId);
    }

    @Test
    public void fromACircleRole2HidesQuitAndEnter() {
        // Coming from a circle with role 2, the screen stays open and hides both quit and enter;
        // role 1 shows quit only.
        GroupJoinActivity a = join("80001", true, 2);
        assertFalse(a.isFinishing() || shown(a, R.id.ll_quit) || shown(a, R.id.cl_enter));
        a = join("80001", true, 1);
        assertTrue(shown(a, R.id.ll_quit) && !shown(a, R.id.cl_enter));
    }

    @Test
    public void freeJoinSendsTheApplication() {
        // isMoney 1 makes the join free, so save sends an application; the new member entry, third
        // in the stored list, gets status 1.
        group(0).addProperty("isMoney", 1);
        GroupJoinActivity a = join("70001", false, 0);
        click(a, R.id.tv_save);
        assertTrue(toast("已申请加入店铺") && a.isFinishing());
        assertEquals(1, group(0).getAsJsonArray("members").get(2).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void paidJoinNeedsAMethodAndOnlyAPaidAnswerReloads() {
        GroupJoinActivity a = join("70001", false, 0);
        // Clearing iv_zfb leaves no payment method chosen, so save stops with a toast.
        a.findViewById(R.id.iv_zfb).setSelected(false);
        click(a, R.id.tv_save);
        assertTrue(toast("请选择支付方式"));

        // ll_zfb selects that method; while PayTask.paid is false the payment fails and nothing
        // reloads.
        click(a, R.id.ll_zfb);
        click(a, R.id.tv_save);
        assertTrue(toast("支付失败"));
        // A paid answer posts CircleRefreshListEvent and reloads the preview, which then shows the
        // visit count of 21 set in the store.
        PayTask.paid = true;
        group(0).getAsJsonObject("jackpot").addProperty("visitNum", 21);
        click(a, R.id.tv_save);
        assertTrue(got(CircleRefreshListEvent.class));
        assertTrue(AppDriver.waitFor(() -> texts(a, R.id.tv_browser_num).equals("21")));
        assertEquals(1, rows(a, R.id.rv_user));

        // Cleared so the refresh event from the previous payment cannot satisfy the checks below.
        events.clear();
        click(a, R.id.ll_wchat);
        // For ll_wchat, each save starts a further screen that follow() opens, and a refresh event
        // arrives only when WXAPIFactory.paid is true. peekNextStartedActivity leaves the intent
        // in place for follow to take.
        for (boolean paid : new boolean[]{false, true}) {
            WXAPIFactory.paid = paid;
            click(a, R.id.tv_save);
            assertTrue(AppDriver.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
            AppDriver.follow(a);
            assertEquals(paid, got(CircleRefreshListEvent.class));
        }
    }

    @Test
    public void quitShowsTheMsgAndClosesOnSuccess() {
        // stale is opened before the quit, so it still offers quit after the server has removed
        // the user; its attempt is refused and it stays open.
        GroupJoinActivity stale = join("80001", true, 1);
        GroupJoinActivity a = join("80001", true, 1);
        click(a, R.id.ll_quit);
        assertTrue(toast("已退出群组") && a.isFinishing() && got(QuitGroupEvent.class));
        click(stale, R.id.ll_quit);
        assertTrue(toast("你不是该群成员"));
        assertFalse(stale.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type) {
        // The bean's id 8 matches stored group 1, whose members and notice the review and notice
        // tests check.
        GroupInfoBean group = new GroupInfoBean();
        group.id = 8;
        group.noticeTitle = "书目";
        return Robolectric.buildActivity(type, new Intent().putExtra("data", group)).setup().get();
    }

    private static View row(Activity a, int position, int id) {
        // rows() is called here only for its looper idle, so that row positions are laid out.
        rows(a, R.id.rv_user);
        return ((RecyclerView) a.findViewById(R.id.rv_user)).getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void memberReviewPagesAgreesAndRemoves() {
        JsonArray members = group(1).getAsJsonArray("members");
        // JsonParser parses leniently, so unquoted keys and bare nicks like m0 are accepted, the
        // nick becoming the string "m0". These add nine pending entries with status 2 and user ids
        // 2000 to 2008.
        for (int i = 0; i < 9; i++) {
            members.add(JsonParser.parseString("{userId:" + (2000 + i) + ",nick:m" + i + ",status:2}"));
        }
        GroupCheckJoinActivity a = open(GroupCheckJoinActivity.class);
        SmartRefreshLayout refresh = a.findViewById(R.id.sr_view);
        // The first page holds 10 rows and loading more adds the eleventh. A refresh resets the
        // list to 10, and a second load must again reach 11 with the layout back in its idle
        // state.
        assertTrue(AppDriver.waitFor(() -> rows(a, R.id.rv_user) == 10));
        refresh.autoLoadMore();
        assertTrue(AppDriver.waitFor(() -> rows(a, R.id.rv_user) == 11 && refresh.getState() == RefreshState.None));
        refresh.autoRefresh();
        assertTrue(AppDriver.waitFor(() -> rows(a, R.id.rv_user) == 10));
        refresh.autoLoadMore();
        assertTrue(AppDriver.waitFor(() -> rows(a, R.id.rv_user) == 11 && refresh.getState() == RefreshState.None));

        // Agreeing to row 1 reloads the list to one page of 10, and that row then offers remove.
        row(a, 1, R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitFor(() -> row(a, 1, R.id.tv_remove).isShown() && rows(a, R.id.rv_user) == 10));
        assertEquals(2, members.get(1).getAsJsonObject().get("status").getAsInt());
        row(a, 1, R.id.tv_remove).performClick();
        // Removing row 1 reloads the list, so the first added member, m0, moves up into position
        // 1.
        assertTrue(AppDriver.waitFor(() -> "m0".equals(((TextView) row(a, 1, R.id.tv_name)).getText().toString())));
        // Deleting the stored entry behind row 1 makes the next remove fail with a not-in-group
        // toast.
        members.remove(1);
        row(a, 1, R.id.tv_remove).performClick();
        assertTrue(toast("该成员不在群组中"));
    }

    @Test
    public void manageOpensTheNoticeEditorThatSaves() {
        Activity manage = open(GroupManageActivity.class);
        // The notice row opens the editor prefilled with the bean's noticeTitle.
        click(manage, R.id.ll_notice);
        Activity notice = AppDriver.follow(manage);
        assertEquals("书目", texts(notice, R.id.et_title));
        ((TextView) notice.findViewById(R.id.et_title)).setText(" ");
        click(notice, R.id.tv_save);
        assertTrue(toast("请输入公告标题"));
        ((TextView) notice.findViewById(R.id.et_title)).setText("新书目");
        click(notice, R.id.tv_save);
        assertTrue(toast("公告更新成功") && notice.isFinishing() && got(GroupInfoChangeEvent.class));
        assertEquals("新书目", group(1).get("noticeTitle").getAsString());
    }
}
