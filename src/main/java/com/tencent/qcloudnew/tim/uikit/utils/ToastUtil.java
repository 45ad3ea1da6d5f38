/*
 * Shows short or long toasts with the application context, so no activity is held. Callers should
 * be on a thread with a Looper, normally the main thread.
 */
package com.tencent.qcloudnew.tim.uikit.utils;

import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** The chat kit's toasts, shown with the application's context. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Toast.makeText(BaseAppLication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(BaseAppLication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
