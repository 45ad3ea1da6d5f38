/*
 * Registers each screen with AppActivityManager and checks the stored token in onCreate, before
 * the subclass builds anything. Unlike BaseActivity it sets no content view and leaves that to the
 * subclass. dispatchTouchEvent watches every touch for a rightward swipe that starts near the left
 * edge. Subclasses turn the login check or the swipe off by overriding isNeedLoginCheck or
 * isSwipeBackEnabled.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

/**
 * The Kotlin screens' base: a signed-out user is sent to QuickLoginActivity, which opens this
 * screen again once signed in; a swipe from the left edge closes the screen.
 */
public abstract class BaseActivityNew extends AppCompatActivity {
    private ProgressDialog loading;
    /**
     * X of the ACTION_DOWN that began inside the edge strip, or -1 when no edge swipe is in
     * progress.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.add(this);
        if (isNeedLoginCheck() && UserHelper.getUserDataBean(this).token == null) {
            // Passes the current intent whole as EXTRA_NEXT, extras included.
            startActivity(new Intent(this, QuickLoginActivity.class).putExtra(QuickLoginActivity.EXTRA_NEXT, getIntent()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        AppActivityManager.remove(this);
        super.onDestroy();
    }

    public boolean isNeedLoginCheck() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Pads the root layout by the status bar's height, so content starts below it. */
    public void initRootView(View root) {
        // Looks up the platform's status_bar_height dimension; when it is not found the id is 0
        // and no padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so each call pads the root again.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height, root.getPaddingRight(), root.getPaddingBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            // 24 dp in pixels: at density 3.0 the strip is 72 px wide.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A touch that starts outside the strip stores -1, so its ACTION_UP is ignored.
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                // The finger must travel more than a third of the window width. On a 1080 px
                // window the threshold is 360 px: a down at 20 and an up at 400 (380 px) finish
                // the screen, while an up at 370 (350 px) does not.
                boolean swiped = ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
                swipeStartX = -1;
                if (swiped) {
                    finish();
                    // Returning true keeps this ACTION_UP from reaching the views under the
                    // finger.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
