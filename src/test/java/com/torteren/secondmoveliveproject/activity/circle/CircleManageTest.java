package com.torteren.secondmoveliveproject.activity.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torteren.backend.AppDriver;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleManageTest extends CircleTest {
    private static final int[] SWITCHES = {R.id.iv_share_switch, R.id.iv_show_switch, R.id.iv_online_switch, R.id.iv_sign_switch};

    /** Taps each switch: each shows msg, and its icon flips or stays. */
    private static void toggleAll(CircleManageActivity a, String msg, boolean flips) {
        for (int id : SWITCHES) {
            int before = image(a.findViewById(id)), toasts = ShadowToast.shownToastCount();
            a.findViewById(id).performClick();
            assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts));
            assertEquals(msg, ShadowToast.getTextOfLatestToast());
            assertEquals(flips, before != image(a.findViewById(id)));
        }
    }

    @Test
    public void theOwnerSavesEachSwitchAndOpensEachSettingWithTheCircle() {
        CircleManageActivity a = open(CircleManageActivity.class, circle(0));
        assertEquals("免费加入", text(a.findViewById(R.id.tv_join_model)));
        assertEquals("付费加入", text(open(CircleManageActivity.class, circle(1)).findViewById(R.id.tv_join_model)));
        assertTrue(shown(a, R.id.ll_notice) && shown(a, R.id.ll_show) && shown(a, R.id.ll_online) && shown(a, R.id.ll_sign_in));
        toggleAll(a, "修改成功", true);
        String saved = "";
        for (String key : new String[]{"isShare", "isExplicit", "isOnlineLook", "isSignLook"}) {
            saved += stored("circles", 0).get(key);
        }
        assertEquals("2210", saved);

        int[] rows = {R.id.ll_notice, R.id.ll_join_model, R.id.ll_permission, R.id.ll_guard};
        Class<?>[] screens = {CircleNoticeActivity.class, CircleJoinModelActivity.class, CircleReleasePermissionsActivity.class, CircleGuardModifyActivity.class};
        for (int i = 0; i < 4; i++) {
            a.findViewById(rows[i]).performClick();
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
        for (int id : new int[]{R.id.ll_notice, R.id.ll_share_dynamic, R.id.ll_join_model, R.id.ll_show, R.id.ll_online, R.id.ll_sign_in}) {
            assertFalse(shown(a, id));
        }
        a = open(CircleManageActivity.class, circle(0));
        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 1);
        toggleAll(a, "无权修改圈子", false);
    }

    @Test
    public void guardSavesTheSwitchAndPricesOrShowsWhyNot() {
        CircleGuardModifyActivity a = open(CircleGuardModifyActivity.class, circle(0));
        assertTrue(AppDriver.texts(a).containsAll(java.util.List.of("30", "300", "999")));
        a.findViewById(R.id.iv_guard).performClick();
        assertEquals(R.drawable.mine_switch_close, image(a.findViewById(R.id.iv_guard)));
        ((EditText) a.findViewById(R.id.et_price_month)).setText("50");
        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 1);
        a.findViewById(R.id.tv_save).performClick();
        assertTrue(toast("无权修改圈子"));
        assertFalse(a.isFinishing());

        stored("circles", 0).getAsJsonObject("roles").addProperty("1001", 2);
        a.findViewById(R.id.tv_save).performClick();
        assertTrue(AppDriver.waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored("circles", 0).get("guardState").getAsInt());
        assertEquals("50", stored("circles", 0).get("vipMonth").getAsString());
    }
}
