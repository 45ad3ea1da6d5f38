/*
 * Robolectric tests drive the circle settings, management, guard and sign-in list screens against
 * the local backend, whose JSON store the tests read and edit directly between clicks. setUp
 * starts the backend and signs in the seeded user, whose role in each circle is stored under key
 * 1001 of that circle's roles map. Each screen is opened through open() with a CircleBean in the
 * "data" extra. Assertions use waitFor for asynchronous replies, toasts and list loads. Editing a
 * stored role after a screen is open makes the server refuse or accept the next save without
 * changing what the screen shows. The field s holds the sign-in list a test is driving, and quit
 * holds the last quit event captured.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import static com.torteren.backend.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.circle.*;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {
    /**
     * The four switch icons that toggleAll clicks, in this order.
     */
    private static final int[] SWITCHES = {R.id.iv_share_switch, R.id.iv_show_switch, R.id.iv_online_switch, R.id.iv_sign_switch};
    /**
     * Set by onQuit, which runs only while a test has registered this instance on the default
     * EventBus; it stays null otherwise.
     */
    private CircleQuitEvent quit;
    /**
     * Sign-in list screen read by list(), rows() and row(); each sign-in test assigns it before
     * calling them.
     */
    private CircleSignInListActivity s;

    @Before
    public void setUp() {
        backend();
        signIn();
    }

    /**
     * Returns the array held inside the running server's store, so adding to it, as
     * loadsMoreOnlyAfterAFullPage does, changes what the server serves next.
     */
    private static JsonArray all(String list) {
        return BackendServer.start(0).store().getAsJsonObject("circle").getAsJsonArray(list);
    }

    /**
     * getAsJsonObject throws if item i is not a JSON object, and get throws for an index past the
     * end.
     */
    public static JsonObject stored(String list, int i) {
        return all(list).get(i).getAsJsonObject();
    }

    /** Circle i of the store, as its screens' callers pass it to user 1001. */
    public static CircleBean circle(int i) {
        // The role comes from the stored roles map under key 1001 and replaces whatever Gson
        // filled in. If that key is absent, get returns null and getAsInt throws, so only call
        // this for circles the user belongs to. Tests then overwrite role, e.g. with 3 or 4, to
        // see another role's view.
        CircleBean bean = new Gson().fromJson(stored("circles", i), CircleBean.class);
        bean.role = stored("circles", i).getAsJsonObject("roles").get("1001").getAsInt();
        return bean;
    }

    private static <T extends Activity> T open(Class<T> type, CircleBean bean) {
        // setup() runs create, start and resume, so the returned screen has already started its
        // first loads; the bean travels under "data", the same key checked on started intents in
        // theOwnerSavesEachSwitch.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", bean)).setup().get();
    }

    /**
     * Checks only this view's own visibility flag, not whether its parents are visible.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    public static int image(View view) {
        // For an ImageView the drawable is read; for any other view the background is read. The
        // result is the resource id the drawable was created from, so two calls on one view differ
        // exactly when the icon was swapped for another resource.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text already
        // satisfies this; toggleAll counts toasts instead for that reason.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Subscribe
    public void onQuit(CircleQuitEvent event) {
        quit = event;
    }

    private static Dialog more(Activity a) {
        // The click on ll_question is expected to show the more-actions dialog at once, so the
        // latest dialog is the one just opened.
        v(a, R.id.ll_question).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * For each switch this records the icon and the toast count, clicks, waits for a new toast,
     * and then checks the message and whether the icon changed. With flips true a saved change is
     * expected; with false the icon must end where it started after a refused save. Counting
     * toasts matters because all four clicks show the same message, which toast(msg) would accept
     * at once.
     */
    private static void toggleAll(CircleManageActivity a, String msg, boolean flips) {
        for (int id : SWITCHES) {
            int before = image(v(a, id)), toasts = ShadowToast.shownToastCount();
            v(a, id).performClick();
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
            assertEquals(msg, ShadowToast.getTextOfLatestToast());
            assertEquals(flips, before != image(v(a, id)));
        }
    }

    private RecyclerView list() {
        return v(s, R.id.rv_circle_sign_in);
    }

    private boolean rows(int n) {
        return waitFor(() -> list().getAdapter().getItemCount() == n);
    }

    private View row(int i, int id) {
        // Idling 50 ms lets pending adapter updates and layout run, so findViewByPosition sees the
        // current rows; a position that is not laid out gives null and the chained call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list().getLayoutManager().findViewByPosition(i).findViewById(id);
    }

    private boolean loadMore() throws Exception {
        // mEnableLoadMore is private in SmartRefreshLayout, so reflection is used to read whether
        // the screen left loading more enabled after its last page.
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        f.setAccessible(true);
        return f.getBoolean(v(s, R.id.refresh_layout));
    }

    @Test
    public void ownerSeesHerCircleRowsAndIncomeAndRowsOpenWithTheCircle() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(0));
        assertTrue(texts(a).containsAll(List.of("小鹿的圈子", "ID: 60001", "2024-03-01创建此圈子", "小鹿", "2", "显示", "邀请好友")));
        assertTrue(shown(a, R.id.ll_order) && shown(a, R.id.ll_sign_in) && shown(a, R.id.v_statistics) && shown(a, R.id.ll_wx));
        StatisticsAdapter stats = (StatisticsAdapter) ((RecyclerView) v(a, R.id.rv_statistics)).getAdapter();
        // Statistics arrive after the screen opens, hence the wait for all ten items; item 1
        // carries the stored income and item 3 a zero figure.
        assertTrue(waitFor(() -> stats.getItemCount() == 10));
        assertEquals("120.00", stats.getList().get(1).getValue());
        assertEquals("0", stats.getList().get(3).getValue());

        v(a, R.id.ll_member).performClick();
        // follow gives the screen the member row started; its texts include the circle name and id
        // joined by a newline.
        assertTrue(texts(follow(a)).containsAll(List.of("成员", "小鹿的圈子\nID: 60001")));
        CircleBean changed = circle(0);
        changed.minGroupName = "新名字";
        // Posting a changed copy of circle 0 must update the already open screen's title without
        // reopening it.
        EventBus.getDefault().post(new CircleInfoChangeEvent(changed));
        assertEquals("新名字", text(v(a, R.id.tv_title)));
        assertTrue(signIn(Robolectric.buildActivity(QuickLoginActivity.class).setup().get(), "13800000002"));
        // A second account is now signed in. Circle 1 is read with user 1001's stored role and
        // then forced to 2, so the screen shows the statistics list, yet every figure must load as
        // "0" for this account.
        CircleBean noFigures = circle(1);
        noFigures.role = 2;
        StatisticsAdapter zeros = (StatisticsAdapter) ((RecyclerView) v(open(CircleDetailSettingActivity.class, noFigures), R.id.rv_statistics)).getAdapter();
        assertTrue(waitFor(() -> zeros.getItemCount() == 10 && zeros.getList().stream().allMatch(item -> "0".equals(item.getValue()))));
    }

    @Test
    public void rowsFollowRoleAndSex() {
        // Circle 1 as stored for user 1001 shows the paid-join row and hides every management row
        // in the loop below.
        CircleDetailSettingActivity member = open(CircleDetailSettingActivity.class, circle(1));
        assertTrue(texts(member).containsAll(List.of("付费加入圈子", "2024-04-02-一年")));
        for (int id : new int[]{R.id.ll_member, R.id.ll_manager, R.id.ll_wx, R.id.iv_modify_info, R.id.tv_share, R.id.ll_order, R.id.v_statistics}) {
            assertFalse(shown(member, id));
        }
        CircleBean bean = circle(1);
        // Role 4 shows the order and manager rows but still hides ll_wx.
        bean.role = 4;
        CircleDetailSettingActivity manager = open(CircleDetailSettingActivity.class, bean);
        assertTrue(shown(manager, R.id.ll_order) && shown(manager, R.id.ll_manager) && !shown(manager, R.id.ll_wx));
        MinePersonalBean me = UserHelper.getUserInfo(manager);
        // Saving sex 1 into the local profile hides ll_wx even for the owner of circle 0, where
        // ownerSeesHerCircleRows sees it shown.
        me.data.sex = 1;
        UserHelper.saveUserInfo(manager, me);
        assertFalse(shown(open(CircleDetailSettingActivity.class, circle(0)), R.id.ll_wx));
    }

    @Test
    public void aMemberQuitsOnceThenTheServerRefuses() {
        // Registered only around this quit so onQuit can capture the CircleQuitEvent, and
        // unregistered before the assertions run.
        EventBus.getDefault().register(this);
        CircleBean bean = circle(1);
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, bean);
        Dialog more = more(a);
        assertEquals("退出该圈子", text(more.findViewById(R.id.tv_quit)));
        more.findViewById(R.id.tv_quit).performClick();
        assertTrue(waitFor(a::isFinishing));
        EventBus.getDefault().unregister(this);
        // Circle 1 carries id 2, and the server has also dropped user 1001 from its roles.
        assertEquals(2, quit.id);
        assertFalse(stored("circles", 1).getAsJsonObject("roles").has("1001"));
        // Reopening with the same stale bean still offers quit, but the server now refuses it with
        // a toast.
        more(open(CircleDetailSettingActivity.class, bean)).findViewById(R.id.tv_quit).performClick();
        assertTrue(toast("你不在该圈子中"));
    }

    @Test
    public void theOwnerDissolvesWithTheRightCodeOnly() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(0));
        // For the owner, the quit entry opens a code dialog instead of leaving at once.
        more(a).findViewById(R.id.tv_quit).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        // Three tries follow: an empty code, then 1234, then 8888; only the last closes the
        // screen.
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("请输入验证码"));
        ((EditText) code.findViewById(R.id.et_code)).setText("1234");
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("验证码错误"));
        ((EditText) code.findViewById(R.id.et_code)).setText("8888");
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(a::isFinishing));
        // The circle with id 1 is gone from the store, so the circle with id 2 is now first.
        assertEquals(2, stored("circles", 0).get("id").getAsInt());
    }

    @Test
    public void inviteNamesTheOwnerAndFallsBackForAnEmptyIntroduction() {
        // The invite dialog's title is built from the owner's nick, and its content shows the
        // fallback text for circle 0.
        open(CircleDetailSettingActivity.class, circle(0)).findViewById(R.id.tv_share).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("小鹿邀请你加入圈子", text(invite.findViewById(R.id.tv_title)));
        assertEquals("圈主太心急，忘了介绍圈子~", text(invite.findViewById(R.id.tv_content)));
    }

    @Test
    public void theOwnerSavesEachSwitchAndOpensEachSettingWithTheCircle() {
        CircleManageActivity a = open(CircleManageActivity.class, circle(0));
        // The join model label follows the stored circle: circle 0 reads as free join and circle 1
        // as paid join.
        assertEquals("免费加入", text(v(a, R.id.tv_join_model)));
        assertEquals("付费加入", text(open(CircleManageActivity.class, circle(1)).findViewById(R.id.tv_join_model)));
        assertTrue(shown(a, R.id.ll_notice) && shown(a, R.id.ll_show) && shown(a, R.id.ll_online) && shown(a, R.id.ll_sign_in));
        toggleAll(a, "修改成功", true);
        // JsonElement.toString prints numbers bare, so "2210" means isShare and isExplicit now
        // hold 2, isOnlineLook 1 and isSignLook 0.
        String saved = "";
        for (String key : new String[]{"isShare", "isExplicit", "isOnlineLook", "isSignLook"}) {
            saved += stored("circles", 0).get(key);
        }
        assertEquals("2210", saved);

        // Each settings row must start its own screen with the same circle, checked by the id 1 of
        // the bean in that screen's "data" extra.
        int[] rows = {R.id.ll_notice, R.id.ll_join_model, R.id.ll_permission, R.id.ll_guard};
        Class<?>[] screens = {CircleNoticeActivity.class, CircleJoinModelActivity.class, CircleReleasePermissionsActivity.class, CircleGuardModifyActivity.class};
        for (int i = 0; i < 4; i++) {
            v(a, rows[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(1, ((CircleBean) next.getSerializableExtra("data")).id);
        }
    }

    @Test
    public void aRefusedSaveRollsEachSwitchBackAndRole3SeesFewerRows() {
        CircleBean bean = circle(0);
        bean.role = 3;
        CircleManageActivity a = open(CircleManageActivity.class, bean);
        // Role 3 sees none of these six rows.
        for (int id : new int[]{R.id.ll_notice, R.id.ll_share_dynamic, R.id.ll_join_model, R.id.ll_show, R.id.ll_online, R.id.ll_sign_in}) {
            assertFalse(shown(a, id));
        }
        // Reopened with the stored owner role. Setting the stored role to 1 afterwards makes the
        // server refuse each save while the screen still shows the switches, so every icon must
        // end where it started.
        a = open(CircleManageActivity.class, circle(0));
        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 1);
        toggleAll(a, "无权修改圈子", false);
    }

    @Test
    public void guardSavesTheSwitchAndPricesOrShowsWhyNot() {
        CircleGuardModifyActivity a = open(CircleGuardModifyActivity.class, circle(0));
        // Opening the guard screen shows the three stored prices.
        assertTrue(texts(a).containsAll(List.of("30", "300", "999")));
        // The switch changes locally to the closed icon before any save.
        v(a, R.id.iv_guard).performClick();
        assertEquals(R.drawable.mine_switch_close, image(v(a, R.id.iv_guard)));
        ((EditText) v(a, R.id.et_price_month)).setText("50");
        // With role 1 in the store the save is refused and the screen stays open.
        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 1);
        v(a, R.id.tv_save).performClick();
        assertTrue(toast("无权修改圈子"));

        // Role 2 lets the same save through. The screen closes, and the store then holds
        // guardState 2 for the closed switch and the edited month price "50".
        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 2);
        v(a, R.id.tv_save).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored("circles", 0).get("guardState").getAsInt());
        assertEquals("50", stored("circles", 0).get("vipMonth").getAsString());
    }

    @Test
    public void likesUnlikesAndDeletesASignIn() {
        s = open(CircleSignInListActivity.class, circle(0));
        // Circle 0 has two sign-ins, and row 1 starts with one like.
        assertTrue(rows(2));
        assertEquals("赞 1", text(row(1, R.id.tv_laud)));
        // Two clicks on row 0's like must turn it to liked with count 1 and then back to unliked
        // with count 0.
        row(0, R.id.tv_laud).performClick();
        assertTrue(waitFor(() -> text(row(0, R.id.tv_laud)).equals("已赞 1")));
        row(0, R.id.tv_laud).performClick();
        assertTrue(waitFor(() -> text(row(0, R.id.tv_laud)).equals("赞 0")));

        row(0, R.id.iv_more).performClick();
        // The second entry of the row's more dialog is the delete action.
        View delete = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1);
        assertEquals("删除", text(delete));
        delete.performClick();
        // The list reloads to one row, and the post is removed from the store itself as well.
        assertTrue(rows(1));
        assertEquals(3, stored("posts", 1).get("id").getAsInt());
    }

    @Test
    public void loadsMoreOnlyAfterAFullPage() throws Exception {
        // Ten copies of the first post, ids 10 to 19, bring circle 0 to 12 sign-ins. With pages of
        // 10, the first load fills a page and leaves loading more on; the second load brings the
        // last 2 rows and turns it off.
        for (int i = 10; i < 20; i++) {
            JsonObject post = stored("posts", 0).deepCopy();
            post.addProperty("id", i);
            all("posts").add(post);
        }
        s = open(CircleSignInListActivity.class, circle(0));
        assertTrue(rows(10) && loadMore());
        SmartRefreshLayout refresh = v(s, R.id.refresh_layout);
        refresh.autoLoadMore();
        assertTrue(rows(12));
        assertFalse(loadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoRefresh must report that it started, and the refresh drops the list back to the
        // first page of 10 rows.
        assertTrue(refresh.autoRefresh() && rows(10));
    }

    @Test
    public void theOwnerSeesTheCirclesSignInsAndAMemberHerOwn() {
        s = open(CircleSignInListActivity.class, circle(0));
        // The owner's header counts every sign-in in the circle (2), while role 1 gets a header
        // counting only the user's own (1).
        assertTrue(waitFor(() -> texts(s).contains("圈内共签到2次，每次奖励5钻石")));
        CircleBean member = circle(0);
        member.role = 1;
        s = open(CircleSignInListActivity.class, member);
        assertTrue(waitFor(() -> texts(s).contains("我已签到1次，每次签到奖励5钻石")));
        // Selecting page 1 through the screen's listener must move the indicator highlight to the
        // right pointer.
        new CircleSignInListActivity.PageChangeListener(s).onPageSelected(1);
        assertEquals(R.drawable.circle_shape_indicator_select, image(v(s, R.id.pointer_right)));
    }
}
