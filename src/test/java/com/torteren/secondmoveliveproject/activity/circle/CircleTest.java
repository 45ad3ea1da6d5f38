package com.torteren.secondmoveliveproject.activity.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The circle tests' ground: the stand-in with user 1001 signed in, and the circles as their callers pass them. */
public abstract class CircleTest {
    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.signIn();
    }

    public static JsonObject stored(String list, int i) {
        return BackendServer.start(0).store().getAsJsonObject("circle").getAsJsonArray(list).get(i).getAsJsonObject();
    }

    /** Circle i of the store, with the role user 1001 has in it. */
    public static CircleBean circle(int i) {
        CircleBean bean = new Gson().fromJson(stored("circles", i), CircleBean.class);
        bean.role = stored("circles", i).getAsJsonObject("roles").get("1001").getAsInt();
        return bean;
    }

    public static <T extends Activity> T open(Class<T> type, CircleBean bean) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", bean)).setup().get();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static int image(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static boolean toast(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
