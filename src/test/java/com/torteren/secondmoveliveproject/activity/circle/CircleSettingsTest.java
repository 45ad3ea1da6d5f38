package com.torteren.secondmoveliveproject.activity.circle;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.torteren.backend.AppDriver;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleSettingsTest extends CircleTest {
    private CircleQuitEvent quit;

    @Subscribe
    public void onQuit(CircleQuitEvent event) {
        quit = event;
    }

    private static Dialog more(Activity a) {
        a.findViewById(R.id.ll_question).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownerSeesHerCircleRowsAndIncomeAndRowsOpenWithTheCircle() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(0));
        assertTrue(AppDriver.texts(a).containsAll(List.of("小鹿的圈子", "ID: 60001", "2024-03-01创建此圈子", "小鹿", "2", "显示", "邀请好友")));
        assertTrue(shown(a, R.id.ll_order) && shown(a, R.id.ll_sign_in) && shown(a, R.id.v_statistics) && shown(a, R.id.ll_wx));
        StatisticsAdapter stats = (StatisticsAdapter) ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rv_statistics)).getAdapter();
        assertTrue(AppDriver.waitFor(() -> stats.getItemCount() == 10));
        assertEquals("120.00", stats.getList().get(1).getValue());
        assertEquals("0", stats.getList().get(3).getValue());

        a.findViewById(R.id.ll_member).performClick();
        assertTrue(AppDriver.texts(AppDriver.follow(a)).containsAll(List.of("成员", "小鹿的圈子\nID: 60001")));
        CircleBean changed = circle(0);
        changed.minGroupName = "新名字";
        EventBus.getDefault().post(new CircleInfoChangeEvent(changed));
        assertEquals("新名字", text(a.findViewById(R.id.tv_title)));
    }

    @Test
    public void rowsFollowRoleAndSex() {
        CircleDetailSettingActivity member = open(CircleDetailSettingActivity.class, circle(1));
        assertTrue(AppDriver.texts(member).containsAll(List.of("付费加入圈子", "2024-04-02-一年")));
        for (int id : new int[]{R.id.ll_member, R.id.ll_manager, R.id.ll_wx, R.id.iv_modify_info, R.id.tv_share, R.id.ll_order, R.id.v_statistics}) {
            assertFalse(shown(member, id));
        }
        CircleBean bean = circle(1);
        bean.role = 4;
        CircleDetailSettingActivity manager = open(CircleDetailSettingActivity.class, bean);
        assertTrue(shown(manager, R.id.ll_order) && shown(manager, R.id.ll_manager) && !shown(manager, R.id.ll_wx));
        MinePersonalBean me = UserHelper.getUserInfo(manager);
        me.data.sex = 1;
        UserHelper.saveUserInfo(manager, me);
        assertFalse(shown(open(CircleDetailSettingActivity.class, circle(0)), R.id.ll_wx));
    }

    @Test
    public void aMemberQuitsOnceThenTheServerRefuses() {
        EventBus.getDefault().register(this);
        CircleBean bean = circle(1);
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, bean);
        Dialog more = more(a);
        assertEquals("退出该圈子", text(more.findViewById(R.id.tv_quit)));
        more.findViewById(R.id.tv_quit).performClick();
        assertTrue(AppDriver.waitFor(a::isFinishing));
        EventBus.getDefault().unregister(this);
        assertEquals(2, quit.id);
        assertFalse(stored("circles", 1).getAsJsonObject("roles").has("1001"));
        more(open(CircleDetailSettingActivity.class, bean)).findViewById(R.id.tv_quit).performClick();
        assertTrue(toast("你不在该圈子中"));
    }

    @Test
    public void theOwnerDissolvesWithTheRightCodeOnly() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(0));
        more(a).findViewById(R.id.tv_quit).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("请输入验证码"));
        ((EditText) code.findViewById(R.id.et_code)).setText("1234");
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("验证码错误"));
        ((EditText) code.findViewById(R.id.et_code)).setText("8888");
        code.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppDriver.waitFor(a::isFinishing));
        assertEquals(2, stored("circles", 0).get("id").getAsInt());
    }

    @Test
    public void inviteNamesTheOwnerAndFallsBackForAnEmptyIntroduction() {
        open(CircleDetailSettingActivity.class, circle(0)).findViewById(R.id.tv_share).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("小鹿邀请你加入圈子", text(invite.findViewById(R.id.tv_title)));
        assertEquals("圈主太心急，忘了介绍圈子~", text(invite.findViewById(R.id.tv_content)));
        assertEquals("小鹿的圈子", text(invite.findViewById(R.id.tv_circle_name)));
        assertTrue(invite.findViewById(R.id.ll_circle).isShown());
    }
}
