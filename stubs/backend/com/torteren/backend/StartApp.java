package com.torteren.backend;

import android.app.Activity;
import android.content.Intent;

import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the backend stand-in, launches the launcher the way Android
 * does (or -Dstart.activity with -Dstart.extras="key=value,…"), signs in on QuickLoginActivity
 * with -Dstart.phone (a seeded phone by default) when a screen sends the user there, and prints
 * the texts of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = AppDriver.backend();
        System.out.println("backend stand-in: " + server.baseUrl());
        Intent intent;
        String name = System.getProperty("start.activity");
        if (name == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        for (int step = 0; step < 5 && screen != null; step++) {
            AppDriver.waitFor(() -> false, 2000); // lets the screen's requests answer
            print(screen);
            if (screen instanceof QuickLoginActivity) {
                System.out.println("-> signing in with " + System.getProperty("start.phone", AppDriver.SEEDED_PHONE));
                AppDriver.signIn((QuickLoginActivity) screen, System.getProperty("start.phone", AppDriver.SEEDED_PHONE));
                if (!screen.isFinishing()) {
                    print(screen);
                    return;
                }
            }
            Activity next = AppDriver.follow(screen);
            if (next == null) {
                return;
            }
            screen = next;
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
