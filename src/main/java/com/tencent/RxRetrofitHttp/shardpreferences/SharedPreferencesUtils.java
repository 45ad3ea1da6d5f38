/*
 * Static helpers over one private preferences file named "config". Each write uses apply(), which
 * updates memory at once and saves to disk asynchronously.
 */
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences file, which also holds the signed-in user's profile. */
public final class SharedPreferencesUtils {
    public static final String NAME = "config";

    private SharedPreferencesUtils() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the file, not only the keys written through these helpers.
     */
    public static void SharedPreRemove(Context context) {
        get(context).edit().clear().apply();
    }
}
