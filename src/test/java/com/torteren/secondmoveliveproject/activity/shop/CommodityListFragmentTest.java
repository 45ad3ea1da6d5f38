/*
 * Mounts the commodity list fragment in a bare activity with a category argument and checks paging
 * against a local backend. The first test loads a four-item page, then swaps the category's store
 * entry for a plain string so the next load-more fails; it checks that the page counter falls back
 * to 0 and the refresh layout returns to idle, then restores the entry so a retry adds a fifth
 * item. The second test shows the empty state for a category with no entry.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torteren.backend.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommodityListFragmentTest {
    private static CommodityListFragment open(String category) {
        // Starts the backend before the fragment exists, so the fragment's first request has
        // something to answer it.
        AppDriver.backend();
        CommodityListFragment fragment = new CommodityListFragment();
        Bundle args = new Bundle();
        // param1 is the category key that the shop goods store is looked up by; param2 is always 0
        // here.
        args.putString("param1", category);
        args.putInt("param2", 0);
        fragment.setArguments(args);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsTheFirstPageThenTheNextOnLoadMore() {
        CommodityListFragment fragment = open("1");
        assertTrue(AppDriver.waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() == 4));
        JsonObject goods = AppDriver.backend().store().getAsJsonObject("shop").getAsJsonObject("goods");
        JsonElement category = goods.get("1");
        // A string where the category object was, so the next page cannot be served normally.
        goods.add("1", new JsonPrimitive("down"));
        assertTrue(fragment.refreshLayout.autoLoadMore());
        // Advances the main looper clock by a second so the load-more's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failed page rolls currentPage back to 0, so the retry asks for the same page again.
        assertTrue(AppDriver.waitFor(() -> fragment.currentPage == 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, fragment.refreshLayout.getState());
        goods.add("1", category);
        assertTrue(fragment.refreshLayout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppDriver.waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() == 5));
        assertEquals(View.GONE, fragment.noDataContainer.getVisibility());
    }

    @Test
    public void anUnknownCategoryShowsTheEmptyState() {
        // Category 9 has no entry in the goods store, so the empty-state container must become
        // visible.
        CommodityListFragment fragment = open("9");
        assertTrue(AppDriver.waitFor(() -> fragment.noDataContainer.getVisibility() == View.VISIBLE));
    }
}
