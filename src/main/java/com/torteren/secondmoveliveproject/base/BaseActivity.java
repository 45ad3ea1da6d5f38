/*
 * In onCreate, registers each screen with AppActivityManager, loads the signed-in user's row and
 * sets the layout from getLayoutId(); onDestroy dismisses the loading dialog and unregisters the
 * screen. onCreate calls neither initView nor initData, so a subclass calls them itself.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

/** The Java screens' base: the content view from getLayoutId(), the loading dialog, the user's row. */
public abstract class BaseActivity extends AppCompatActivity {
    public UserDataBean userDataBean;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.add(this);
        // Read before setContentView, so a subclass can use userDataBean as soon as super.onCreate
        // returns.
        userDataBean = UserHelper.getUserDataBean(this);
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a shown dialog from outliving its window.
        hideLoading();
        AppActivityManager.remove(this);
        super.onDestroy();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutId();

    public void showLoading() {
        // Built on first use, then reused by later calls.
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
