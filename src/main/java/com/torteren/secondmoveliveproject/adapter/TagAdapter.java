/*
 * Loads each photo URL with GlideUtils and covers photos with the tv_vip overlay unless isVip is
 * set.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.app.Activity;
import android.view.View;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.utils.GlideUtils;

import java.util.ArrayList;

/** A profile's photo strip: a viewer who is not VIP sees the photos after the first covered. */
public class TagAdapter extends BaseRVAdapter {
    /**
     * Read during onBind, so a change shows only on rows bound after it, or after the caller
     * notifies the adapter.
     */
    public boolean isVip;

    public TagAdapter(Activity activity, ArrayList<String> photos) {
        super(activity, photos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_profile_photo;
    }

    @Override
    public void onBind(RecyclerViewHolder holder, int position) {
        GlideUtils.loadImage(context, (String) list.get(position), holder.getImageView(R.id.iv_photo));
        // For a viewer who is not VIP with three photos, position 0 stays uncovered and positions
        // 1 and 2 are covered.
        holder.getView(R.id.tv_vip).setVisibility(isVip || position == 0 ? View.GONE : View.VISIBLE);
    }
}
