/*
 * Builds each circle dialog directly on a sign-in activity that serves only as host, and drives it
 * by view id. v, click and type act on whichever dialog d points at, and every listener adds to
 * handed, so each test checks what a dialog passed back and in what order. The static helpers
 * image, text, texts, follow and circle come from the circle screens test. The last two tests
 * check that the sign-in prompt leads to the sign-in screen, and that a circle screen opened while
 * signed out finishes and opens again after sign-in.
 */
package com.torteren.secondmoveliveproject.dialog.circle;

import static com.torteren.backend.AppDriver.*;
import static com.torteren.secondmoveliveproject.activity.circle.CircleScreensTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.bean.circle.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;


@RunWith(RobolectricTestRunner.class)
public class CircleDialogsTest {
    /**
     * Everything the dialogs' listeners pass back, in arrival order.
     */
    private final List<Object> handed = new ArrayList<>();
    private QuickLoginActivity host;
    /**
     * Dialog the view helpers act on; each test sets it before calling them.
     */
    private Dialog d;

    @Before
    public void setUp() {
        backend();
        // The sign-in activity is only the context the dialogs attach to, and no session exists
        // yet at this point.
        host = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
    }

    private View v(int id) {
        return d.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    @Test
    public void payDialogRestoresTheRequestCancelStoresItUncheckedAndConfirmChecksInOrder() {
        CircleDynamicRequest request = new CircleDynamicRequest();
        request.isMoney = 1;
        request.moneyNum = "9";
        request.isMoneyimage = 1;
        request.isMoneyimageNum = "3";
        // The constructor restores the request's pay switch, price, image choice and preview count
        // into the views.
        CircleDynamicPayDialog pay = new CircleDynamicPayDialog(host, request);
        pay.setPayListener(handed::add);
        d = pay.dialog;
        assertEquals(R.drawable.mine_switch_open, image(v(R.id.iv_open_pay)));
        assertTrue(text(v(R.id.et_price)).equals("9") && v(R.id.cb_image).isSelected());
        assertEquals(R.drawable.circle_shape_release_pay_select_bg, image(v(R.id.tv_text_image)));
        assertEquals("3", text(v(R.id.et_total)));
        // Clicking the image row moves the selected background to it and resets the image tab's.
        click(R.id.ll_image);
        assertEquals(R.drawable.circle_shape_release_pay_select_bg, image(v(R.id.ll_image)));
        assertEquals(R.drawable.circle_shape_release_pay_bg, image(v(R.id.tv_text_image)));
        click(R.id.iv_open_pay);
        type(R.id.et_price, "");
        // Cancel after switching pay off and clearing the price still hands back the same request,
        // now with pay off, an empty price, the video flag set and the preview count reset to 0.
        click(R.id.tv_cancel);
        assertSame(request, handed.remove(0));
        assertTrue(request.isMoney == 0 && request.moneyNum.isEmpty() && request.isMoneyVideo == 1 && request.isMoneyimageNum.equals("0"));

        CircleDynamicPayDialog fresh = new CircleDynamicPayDialog(host, new CircleDynamicRequest());
        fresh.setPayListener(handed::add);
        d = fresh.dialog;
        // Confirm runs these checks in this order and stops at the first that fails; each fix
        // clears only that check, so the next refusal appears.
        String[] refusals = {"未开启付费", "未设置付费金额", "付费内容未填写完整，请选择付费内容", "请设置大于0预览数量"};
        Runnable[] fixes = {() -> click(R.id.iv_open_pay), () -> type(R.id.et_price, "20"), () -> click(R.id.tv_text_image), () -> type(R.id.et_total, "2")};
        for (int i = 0; i < 4; i++) {
            click(R.id.tv_confirm);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fixes[i].run();
        }
        // None of the four refusals reached the listener.
        assertTrue(handed.isEmpty());
        click(R.id.tv_confirm);
        request = (CircleDynamicRequest) handed.get(0);
        assertTrue(request.isMoney == 1 && request.moneyNum.equals("20") && request.isMoneyimageNum.equals("2") && request.isMoneyvoice == 1);
    }

    @Test
    public void payPeriodHandsBackMonthYearOrForeverAndCancelNothing() {
        // A new dialog per id; the three period rows hand back 1, 2 and 3, and cancel hands back
        // nothing.
        for (int id : new int[]{R.id.ll_month, R.id.ll_year, R.id.ll_forever, R.id.tv_cancel}) {
            CirclePayModelDialog period = new CirclePayModelDialog(host);
            period.setPayTypeListener(handed::add);
            d = period.dialog;
            click(id);
        }
        assertEquals(List.of(1, 2, 3), handed);
    }

    @Test
    public void circleListHandsOverTheClickedCircle() {
        CircleBean two = circle(1);
        CircleListDialog list = new CircleListDialog(host, new ArrayList<>(List.of(circle(0), two)));
        list.setOnItemClickListener(handed::add);
        list.dialog.show();
        // The condition never holds, so this is a fixed pause that lets the dialog's list lay out
        // its rows.
        waitFor(() -> false, 100);
        RecyclerView rows = list.dialog.findViewById(R.id.rv_circle);
        assertEquals("阿杰的圈子", text(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        assertEquals(List.of(two), handed);
    }

    @Test
    public void signInPromptOpensTheSignInScreenAndSuccessShowsTheDiamonds() {
        signIn();
        CircleSignInInfoBean info = new CircleSignInInfoBean();
        info.mySignInNum = 4;
        info.diamond = "5";
        CircleSignInDialog prompt = new CircleSignInDialog(host, info);
        prompt.dialog.show();
        prompt.dialog.findViewById(R.id.tv_confirm).performClick();
        // follow reaches the screen the prompt started; its texts must show the title and the
        // count and reward taken from info.
        assertTrue(texts(follow(host)).containsAll(List.of("签到", "已签到4次，签到奖励5钻石")));

        CircleSignInSuccessDialog success = new CircleSignInSuccessDialog(host, "1,200");
        success.dialog.show();
        assertEquals("1,200", text(success.dialog.findViewById(R.id.tv_diamond_number)));
    }

    @Test
    public void aCircleScreenOpenedSignedOutSignsInFirstThenOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circle_id", 2);
        CircleDetailActivity first = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // With no session the detail screen finishes at once and leads to sign-in; after sign-in
        // the detail opens with the same circle id.
        assertTrue(first.isFinishing());
        QuickLoginActivity login = (QuickLoginActivity) follow(first);
        assertTrue(signIn(login, SEEDED_PHONE));
        assertTrue(texts(follow(login)).containsAll(List.of("圈子详情", "ID: 2")));
    }
}
