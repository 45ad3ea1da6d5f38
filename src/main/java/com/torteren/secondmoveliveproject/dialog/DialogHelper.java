package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Builds the app's dialogs around a view; callers show them. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A full-width dialog at the bottom of the screen. */
    public static Dialog createDialog(View view) {
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /** A centred dialog whose view keeps margin dp from the sides. */
    public static AlertDialog createAlertDialog(Activity activity, View view, int margin, boolean cancelable) {
        int px = Math.round(margin * activity.getResources().getDisplayMetrics().density);
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).create();
        dialog.setView(view, px, 0, px, 0);
        return dialog;
    }
}
