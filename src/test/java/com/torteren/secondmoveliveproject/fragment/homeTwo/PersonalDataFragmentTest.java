/*
 * Opens the personal details screen as self or as another user against a local backend and checks
 * the fragment it shows. open() waits until the fragment is attached and its auth list is filled,
 * and until either gift data and a real address have arrived or a new toast reports a failure, so
 * one helper serves both found and missing profiles. logo reads the Glide target tag on an auth
 * row's icon to tell which drawable the row loaded. The tests cover the displayed text, gift
 * counts, photo covering for a non-VIP viewer, copying, the circle card, and a fragment destroyed
 * before its replies.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataFragmentTest {
    private BackendServer server;
    private PersonalDetailsActivity activity;

    @Before
    public void setUp() {
        server = AppDriver.backend();
        AppDriver.signIn();
    }

    /** Opens the profile as self, or as other with the userid given, and waits for its requests. */
    private PersonalDataFragment open(String... other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class);
        if (other.length > 0) {
            intent.putExtra("isSelfOrOther", "other").putExtra("userid", other[0]);
        }
        int toasts = ShadowToast.shownToastCount();
        activity = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
        assertTrue(AppDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null));
        PersonalDataFragment fragment = (PersonalDataFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(AppDriver.waitFor(() -> !fragment.authList.isEmpty()
                && (fragment.giftData != null && !"未知".equals(fragment.address) || ShadowToast.shownToastCount() > toasts)));
        AppDriver.waitFor(() -> true);
        return fragment;
    }

    private static String logo(PersonalDataFragment fragment, int row) {
        // Reads the object Glide keeps on the view under its custom view target tag; its string is
        // matched for the drawable name.
        return fragment.recyclerviewAuth.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivIcon)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString();
    }

    @Test
    public void selfShowsTagsLabelsBadgesCircleAndEmptyGiftWall() {
        PersonalDataFragment fragment = open();
        // Text of every shown view in order, so a missing or reordered row fails the whole list;
        // the trailing placeholder is the empty gift wall.
        assertEquals(Arrays.asList("ID:880001", "女·26岁", "学历  本科", "现居  北京市 东城区", "年收入  10-20万", "星座  金牛座", "身高  165cm",
                "职业  设计师", "属性：甜妹", "读书会", "0条帖子", "26", "学历: 本科", "现居: 北京市 东城区", "年收入: 10-20万", "星座：金牛座",
                "身高：165cm", "职业：设计师", "账号：xiaolu1998", "复制", "语音认证", "实名认证", "暂无数据"), AppDriver.texts(activity));
        // The trailing comma separates the coloured logo from the one whose name ends in _black.
        assertTrue(logo(fragment, 0).contains("profile_auth,"));
        assertTrue(logo(fragment, 1).contains("profile_auth_black"));
        // Self is expected online, while the other user in the next test is expected offline.
        assertTrue(fragment.isOnline);
        // address keeps a short form of the city, not the full province and district text.
        assertEquals("北京", fragment.address);
        assertEquals(2, fragment.rvPhoto.getAdapter().getItemCount());
    }

    @Test
    public void otherUsesTagRulesAndCountsReceivedGifts() {
        JsonObject gifts = server.store().getAsJsonObject("videoRoom");
        // Gift 1 is logged twice and gift 2 once, all from 1001 to 1002, which the wall shows as
        // x2 and x1.
        for (String id : new String[]{"1", "1", "2"}) {
            gifts.getAsJsonArray("giftLog").add(JsonParser.parseString("{\"from\":1001,\"to\":1002,\"gift\":{\"id\":" + id + "}}"));
        }
        PersonalDataFragment fragment = open("1002");
        // The other user's list leaves out education, income and job, and shows the constellation
        // label with an empty value.
        assertEquals(Arrays.asList("ID:880002", "男·29岁", "现居  上海市 黄浦区", "星座  ", "身高  180cm", "夜跑小队", "1条帖子", "29",
                "现居: 上海市 黄浦区", "星座：", "身高：180cm", "账号：ajie95", "复制", "语音认证", "实名认证", "x2", "x1"), AppDriver.texts(activity));
        assertTrue(logo(fragment, 0).contains("profile_auth_black"));
        assertEquals(false, fragment.isOnline);
        assertEquals("上海", fragment.address);
    }

    @Test
    public void nonVipViewerSeesPhotosAfterTheFirstCovered() {
        // Signs in as a second account, so 1001 is viewed by another user without VIP.
        AppDriver.signIn(Robolectric.buildActivity(QuickLoginActivity.class).setup().get(), "13800000002");
        PersonalDataFragment fragment = open("1001");
        // The first photo stays uncovered and every later one carries the VIP cover.
        assertEquals(View.GONE, fragment.rvPhoto.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_vip).getVisibility());
        assertEquals(View.VISIBLE, fragment.rvPhoto.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_vip).getVisibility());
    }

    @Test
    public void copiesTheAccountNumber() {
        open().tvCopyAccount.performClick();
        assertEquals("xiaolu1998", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void circleCardOpensDetailForAMemberAndJoinForOthers() {
        open().clCircle.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Self belongs to circle 8 and opens its detail; for 1002 the card opens the join screen
        // for circle 7 with request code 10, so a result can come back.
        assertEquals("8", detail.getStringExtra("circle_id"));

        open("1002").clCircle.performClick();
        ShadowActivity.IntentForResult join = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GroupJoinActivity.class.getName(), join.intent.getComponent().getClassName());
        assertEquals("7", join.intent.getStringExtra("circle_id"));
        assertEquals(10, join.requestCode);
    }

    @Test
    public void withoutCircleOrProfileTheCardHidesAndTheMsgShows() {
        // Removing both the profile and the circle membership of 1002 hides the card and makes
        // loading and copying toast the missing profile.
        server.store().getAsJsonObject("profile").remove("1002");
        List<JsonElement> members = server.store().getAsJsonObject("group").getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("members").asList();
        members.removeIf(m -> m.getAsJsonObject().get("userId").getAsInt() == 1002);
        PersonalDataFragment fragment = open("1002");
        assertEquals(View.GONE, fragment.clCircle.getVisibility());
        assertEquals("用户资料不存在", ShadowToast.getTextOfLatestToast());
        fragment.tvCopyAccount.performClick();
        assertEquals("用户资料不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheGiftsAnswerChangesNothing() {
        PersonalDataFragment fragment = new PersonalDataFragment();
        // Setup and destroy both run inside a block synchronized on the server object; the later
        // wait then expects giftData still null, so a reply that lands after destroy must be
        // dropped.
        synchronized (server) {
            ActivityController<PersonalDetailsActivity> controller = Robolectric.buildActivity(PersonalDetailsActivity.class).setup();
            Bundle args = new Bundle();
            // An empty DataBean is the fragment's only argument.
            args.putSerializable("data", new GetOtherUserDataBean.DataBean());
            fragment.setArguments(args);
            controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
            controller.destroy();
        }
        // A full second with a condition that never holds, so any late reply has time to land
        // before the check.
        AppDriver.waitFor(() -> false, 1000);
        assertNull(fragment.giftData);
    }
}
