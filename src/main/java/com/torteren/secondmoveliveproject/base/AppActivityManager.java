/*
 * Keeps a static list of live activities, which BaseActivity and BaseActivityNew add in onCreate
 * and remove in onDestroy, so finishAll can close every registered screen at once.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens alive now, each registered from its creation to its destruction. */
public final class AppActivityManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private AppActivityManager() {
    }

    public static void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so removals from ACTIVITIES while screens finish cannot break the
        // iteration; clear then drops any entries still listed.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
