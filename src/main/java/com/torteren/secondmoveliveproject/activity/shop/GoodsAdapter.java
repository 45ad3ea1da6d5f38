/*
 * Shows goods from a list the adapter keeps as given. Each item_goods cell gets the picture
 * through ImageLoader, plus the name and the price.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.GoodsinfoBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;

import java.util.ArrayList;

/** A category's goods cells. */
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The caller's list itself, not a copy, so changes to it appear once the caller notifies the
     * adapter.
     */
    private final ArrayList<GoodsinfoBean> list;

    public GoodsAdapter(ArrayList<GoodsinfoBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        GoodsinfoBean goods = list.get(position);
        ImageLoader.loadImage(goods.pic, holder.getImageView(R.id.image_goods));
        holder.getTextView(R.id.text_name).setText(goods.name);
        // The price is prefixed with the yuan sign as it is, so a price of 9.9 shows "¥9.9".
        holder.getTextView(R.id.text_price).setText("¥" + goods.price);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
