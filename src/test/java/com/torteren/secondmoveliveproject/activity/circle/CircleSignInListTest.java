package com.torteren.secondmoveliveproject.activity.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CircleSignInListTest extends CircleTest {
    private CircleSignInListActivity a;

    private RecyclerView list() {
        return a.findViewById(R.id.rv_circle_sign_in);
    }

    private boolean rows(int n) {
        return AppDriver.waitFor(() -> list().getAdapter().getItemCount() == n);
    }

    private View row(int i, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list().getLayoutManager().findViewByPosition(i).findViewById(id);
    }

    private boolean loadMore() throws Exception {
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        f.setAccessible(true);
        return f.getBoolean(a.findViewById(R.id.refresh_layout));
    }

    @Test
    public void likesUnlikesAndDeletesASignIn() {
        a = open(CircleSignInListActivity.class, circle(0));
        assertTrue(rows(2));
        assertEquals("赞 1", text(row(1, R.id.tv_laud)));
        row(0, R.id.tv_laud).performClick();
        assertTrue(AppDriver.waitFor(() -> text(row(0, R.id.tv_laud)).equals("已赞 1")));
        row(0, R.id.tv_laud).performClick();
        assertTrue(AppDriver.waitFor(() -> text(row(0, R.id.tv_laud)).equals("赞 0")));

        row(0, R.id.iv_more).performClick();
        View delete = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1);
        assertEquals("删除", text(delete));
        delete.performClick();
        assertTrue(rows(1));
        assertEquals(3, stored("posts", 1).get("id").getAsInt());
    }

    @Test
    public void loadsMoreOnlyAfterAFullPage() throws Exception {
        for (int i = 10; i < 20; i++) {
            JsonObject post = stored("posts", 0).deepCopy();
            post.addProperty("id", i);
            BackendServer.start(0).store().getAsJsonObject("circle").getAsJsonArray("posts").add(post);
        }
        a = open(CircleSignInListActivity.class, circle(0));
        assertTrue(rows(10) && loadMore());
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        assertTrue(rows(12));
        assertFalse(loadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoRefresh() && rows(10));
    }

    @Test
    public void theOwnerSeesTheCirclesSignInsAndAMemberHerOwn() {
        a = open(CircleSignInListActivity.class, circle(0));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(a).contains("圈内共签到2次，每次奖励5钻石")));
        CircleBean member = circle(0);
        member.role = 1;
        a = open(CircleSignInListActivity.class, member);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(a).contains("我已签到1次，每次签到奖励5钻石")));
        new CircleSignInListActivity.PageChangeListener(a).onPageSelected(1);
        assertEquals(R.drawable.circle_shape_indicator_select, image(a.findViewById(R.id.pointer_right)));
        assertEquals(R.drawable.circle_shape_indicator, image(a.findViewById(R.id.pointer_left)));
    }
}
