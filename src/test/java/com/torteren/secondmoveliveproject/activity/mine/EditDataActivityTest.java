/*
 * Drives the profile-editing screen under Robolectric against a local backend whose JSON store
 * each test edits before or after opening the screen. setUp starts the backend and signs in.
 * open() builds the activity and waits until the address text and both picker lists have loaded,
 * so later assertions see settled state. popup, column and pick work the two-column picker: a
 * click on a row opens the latest popup window, column reads the text of each laid-out row in one
 * list, and pick clicks one row. The tests check what loading writes to the local database, the
 * preferences and the IM profile, and they cover the voice-signature block, session expiry,
 * address and job submission, and empty lists.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DatabaseManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditDataActivityTest {
    /**
     * Backend whose store() JSON the tests read to check what a submit saved, and edit to shape
     * what the screen loads next.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
        AppDriver.signIn();
    }

    /**
     * First entry of the store's users array, which the assertions treat as the signed-in account,
     * so edits to it change what the next open() loads.
     */
    private JsonObject user() {
        return server.store().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private EditDataActivity open() {
        EditDataActivity a = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        // Waiting on all three conditions keeps the picker tests from opening a popup before both
        // the city and category lists are filled.
        assertTrue(AppDriver.waitFor(() -> a.getTv_address().length() > 0 && !a.getCityList().isEmpty() && !a.getWorkCategoryList().isEmpty()));
        return a;
    }

    private PopupWindow popup(View row) {
        row.performClick();
        // The condition never holds, so the call serves as a fixed pause of 100 before the popup
        // is read.
        AppDriver.waitFor(() -> false, 100);
        // Takes the most recently shown popup from the application shadow, so the caller gets the
        // picker this click opened as long as nothing else popped up in between.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> column(PopupWindow p, int id) {
        RecyclerView list = p.getContentView().findViewById(id);
        List<String> texts = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so rows scrolled out of view would
        // not appear in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_sf_or_City)).getText().toString());
        }
        return texts;
    }

    /**
     * row counts laid-out children of the list, not adapter positions, and the click lands on the
     * row's text view rather than the row itself.
     */
    private static void pick(PopupWindow p, int id, int row) {
        ((RecyclerView) p.getContentView().findViewById(id)).getChildAt(row).findViewById(R.id.tv_sf_or_City).performClick();
        // Same fixed pause as in popup, so the list refresh that a pick triggers has run before
        // the next read.
        AppDriver.waitFor(() -> false, 100);
    }

    @Test
    public void loadsTheProfileIntoTheRowThePreferencesTheImProfileAndTheScreen() {
        EditDataActivity a = open();

        // The address row shows province and district with a space between them, while a submit
        // stores them joined without one, as the address-picking test expects.
        assertEquals("北京市 东城区", a.getTv_address().getText().toString());
        assertEquals("设计师", a.getTv_work().getText().toString());
        // Loading copies the profile into the local user row; token, usercode and isVip are all
        // compared as strings.
        UserDataBean row = UserHelper.getUserDataBean(a);
        assertEquals("token-1001", row.token);
        assertEquals("880001", row.usercode);
        assertEquals("1", row.isVip);
        // The integer and string preferences are read with defaults of 0 and null, so a missing
        // key fails the assertion instead of passing by default.
        assertEquals(1, SharedPreferencesUtils.get(a).getInt("isSendFile", 0));
        assertEquals("10", SharedPreferencesUtils.get(a).getString("isSendFileExplain", null));
        assertEquals(1, SharedPreferencesUtils.get(a).getInt("Shimingrenzheng", 0));
        assertEquals(2, SharedPreferencesUtils.get(a).getInt("UserSex", 0));
        // The IM SDK's own self profile is checked too, so loading must also push the nickname and
        // level there.
        assertEquals("小鹿", V2TIMManager.getInstance().getSelfInfo().getNickName());
        assertEquals(1, V2TIMManager.getInstance().getSelfInfo().getLevel());
        assertEquals("重新录制", a.getTvRecordVoice().getText().toString());
        assertEquals(View.GONE, a.getTvSignTip().getVisibility());
        assertEquals(View.VISIBLE, a.getRlVoiceSign().getVisibility());
        assertEquals(View.GONE, a.getTvVoiceSignTip().getVisibility());
        assertEquals("12s", a.getTvTimeLength().getText().toString());
        // The voice URL is built from the backend's local address and the user id.
        assertEquals("http://127.0.0.1/voice/1001.mp3", a.getVoiceUrl());
    }

    @Test
    public void voiceBlockFollowsTheVoiceStatusAndAMissingSignature() {
        // The same JsonObject is kept and edited in place, so each later addProperty changes what
        // the following open() receives.
        JsonObject auth = user().getAsJsonArray("userAuthDtoList").get(0).getAsJsonObject();
        // With status 1 the record button is expected relabelled and not clickable, and the
        // signature row hidden behind its tip.
        auth.addProperty("status", 1);
        EditDataActivity a = open();
        assertEquals("审核中", a.getTvRecordVoice().getText().toString());
        assertFalse(a.getTvRecordVoice().isClickable());
        assertEquals(View.VISIBLE, a.getTvSignTip().getVisibility());
        assertEquals(View.GONE, a.getRlVoiceSign().getVisibility());

        // Status 3 gives the record label and again hides the signature row behind its tip.
        auth.addProperty("status", 3);
        a = open();
        assertEquals("去录制", a.getTvRecordVoice().getText().toString());
        assertEquals(View.VISIBLE, a.getTvSignTip().getVisibility());
        assertEquals(View.GONE, a.getRlVoiceSign().getVisibility());

        // Status 2 with a null signatureDto keeps the re-record label from the loaded state but
        // swaps the signature row for its own tip, so that row follows signatureDto, not status
        // alone.
        auth.addProperty("status", 2);
        user().add("signatureDto", null);
        a = open();
        assertEquals("重新录制", a.getTvRecordVoice().getText().toString());
        assertEquals(View.GONE, a.getRlVoiceSign().getVisibility());
        assertEquals(View.VISIBLE, a.getTvVoiceSignTip().getVisibility());
    }

    @Test
    public void expiredSessionWipesTheSessionAndOpensTheSignIn() {
        // Rewrites the stored token before the screen opens, so its first request carries a token
        // the backend does not accept.
        UserDataBeanDao dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao();
        UserDataBean row = dao.loadAll().get(0);
        row.token = "token-stale";
        dao.insertOrReplace(row);
        // Baseline count; the wait below needs exactly two more toasts, and the latest must be the
        // expiry message.
        int toasts = ShadowToast.shownToastCount();

        EditDataActivity a = Robolectric.buildActivity(EditDataActivity.class).setup().get();

        assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Expiry must clear every database row and every preference, not just the token.
        assertTrue(dao.loadAll().isEmpty());
        assertTrue(SharedPreferencesUtils.get(a).getAll().isEmpty());
    }

    @Test
    public void jobCategoriesLoadIntoThePicker() {
        PopupWindow p = popup(open().getTv_work());

        // The left column lists categories and the right column the jobs of the first category.
        assertEquals(List.of("设计", "互联网"), column(p, R.id.rv_left));
        assertEquals(List.of("设计师", "插画师"), column(p, R.id.rv_right));
    }

    @Test
    public void pickingACityAndAreaSubmitsTheAddress() {
        EditDataActivity a = open();
        PopupWindow p = popup(a.getTv_address());
        // Picks the second area of the first city, then switches to the second city; the area
        // index must fall back to 0, so a confirm now would not carry the old city's area.
        pick(p, R.id.rv_right, 1);
        pick(p, R.id.rv_left, 1);
        assertEquals(List.of("和平区", "南开区"), column(p, R.id.rv_right));
        assertEquals(0, a.getSelectedAreaIndex());
        // Second pick within the new city: second city, second area.
        pick(p, R.id.rv_right, 1);

        p.getContentView().findViewById(R.id.tv_confirm).performClick();

        assertFalse(p.isShowing());
        // editType 4 marks an address edit; the job test expects 8.
        assertEquals(4, a.getEditType());
        assertTrue(AppDriver.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The store holds city and area joined without a space.
        assertEquals("天津市南开区", user().get("address").getAsString());
        // The cached user info is updated separately from the toast, so it gets its own wait.
        assertTrue(AppDriver.waitFor(() -> "天津市南开区".equals(UserHelper.getUserInfo(a).data.address)));
        assertEquals("天津市南开区", a.getTv_address().getText().toString());

        // A second popup checks only that cancel closes it.
        p = popup(a.getTv_address());
        p.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void pickingACategoryAndJobSubmitsTheJob() {
        EditDataActivity a = open();
        PopupWindow p = popup(a.getTv_work());
        // Switching category replaces the right column with that category's jobs.
        pick(p, R.id.rv_left, 1);
        assertEquals(List.of("程序员", "产品经理"), column(p, R.id.rv_right));
        pick(p, R.id.rv_right, 1);

        p.getContentView().findViewById(R.id.tv_confirm).performClick();

        assertFalse(p.isShowing());
        assertEquals(8, a.getEditType());
        assertTrue(AppDriver.waitFor(() -> "产品经理".equals(UserHelper.getUserInfo(a).data.zhiyename)));
        assertEquals("产品经理", user().get("zhiyename").getAsString());
        assertEquals("产品经理", a.getTv_work().getText().toString());

        p = popup(a.getTv_work());
        p.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void emptyListsRefuseToConfirm() {
        // Empty city and category lists still let the screen open, so only the address text is
        // awaited; each confirm must then refuse with its toast.
        JsonObject mine = server.store().getAsJsonObject("mine");
        mine.add("cities", JsonParser.parseString("{\"list\":[]}"));
        mine.add("workCategories", JsonParser.parseString("[]"));
        EditDataActivity a = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        AppDriver.waitFor(() -> a.getTv_address().length() > 0);

        popup(a.getTv_address()).getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        popup(a.getTv_work()).getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the backend, so the stored address keeps its seeded value.
        assertEquals("北京市 东城区", user().get("address").getAsString());
    }
}
