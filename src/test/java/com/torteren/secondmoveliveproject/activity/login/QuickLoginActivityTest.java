/*
 * Robolectric tests check the quick-login screen against the local backend, which setUp starts
 * before each test. Signing in with the seeded phone must store user 1001's session row and
 * profile, and then start the intent passed under EXTRA_NEXT. An unknown or blank phone must be
 * refused with a toast and leave no token stored.
 */
package com.torteren.secondmoveliveproject.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torteren.backend.AppDriver;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void signsInStoresTheSessionAndOpensTheScreenThatSentTheUser() {
        // The marker extra tags this intent, so the screen started after login can be recognised
        // as the one passed in.
        Intent sender = new Intent(RuntimeEnvironment.getApplication(), QuickLoginActivity.class).putExtra("marker", 7);
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class,
                new Intent().putExtra(QuickLoginActivity.EXTRA_NEXT, sender)).setup().get();

        // signIn reports whether the login went through.
        assertTrue(AppDriver.signIn(login, AppDriver.SEEDED_PHONE));

        UserDataBean row = UserHelper.getUserDataBean(login);
        assertEquals(1001, row.userId);
        assertEquals("token-1001", row.token);
        assertEquals("小鹿", UserHelper.getUserInfo(login).data.nick);
        // The next started intent must be the one passed in, recognised by marker 7.
        assertEquals(7, shadowOf(login).getNextStartedActivity().getIntExtra("marker", 0));
    }

    @Test
    public void refusesAnUnknownOrEmptyPhoneWithTheServersMessage() {
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();

        // An unknown number and a blank one are each refused with their own toast, and afterwards
        // the stored session row still has a null token.
        assertFalse(AppDriver.signIn(login, "13999999999"));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.signIn(login, " "));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(UserHelper.getUserDataBean(login).token);
    }
}
