/*
 * Binds each stored address to an item_address row: receiver, phone, a combined address line and a
 * default mark. An edit tap is reported through mItemClickFlode.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;

import java.util.ArrayList;
import java.util.List;

/** Address rows with the default mark and the edit action (flode 1). */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Kept as given; setNewData refills this same list object.
     */
    private final ArrayList<AddressinfoBean> list;
    /**
     * Must be set before any edit tap, since the row listener calls it without a null check.
     */
    public Itemcallback<AddressinfoBean> mItemClickFlode;

    public AddressAdapter(ArrayList<AddressinfoBean> list) {
        this.list = list;
    }

    public void setNewData(List<AddressinfoBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        AddressinfoBean bean = list.get(position);
        holder.getTextView(R.id.text_receiver).setText(bean.getReceiver());
        holder.getTextView(R.id.text_mobile).setText(bean.getMobile());
        // Province, city and town names are joined with no separator, then a space and the street
        // address. For example, "A", "B", "C" and "No. 1" give "ABC No. 1".
        holder.getTextView(R.id.text_address).setText(bean.getProvince().getName() + bean.getCity().getName()
                + bean.getTown().getName() + " " + bean.getAddress());
        // Only status 1 shows the default mark; every other status hides it.
        holder.getView(R.id.text_default).setVisibility(bean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // The position passed on is the one captured at bind time.
        holder.getView(R.id.text_edit).setOnClickListener(v -> mItemClickFlode.callback(bean, position, 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
