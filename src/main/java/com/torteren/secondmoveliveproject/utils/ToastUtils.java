/*
 * Both methods pass the message unchanged to the UI kit's ToastUtil.toastShortMessage, so either
 * name shows the same short toast.
 */
package com.torteren.secondmoveliveproject.utils;

import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

/** The app's short toasts. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String message) {
        ToastUtil.toastShortMessage(message);
    }

    public static void show(String message) {
        ToastUtil.toastShortMessage(message);
    }
}
