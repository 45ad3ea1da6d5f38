/*
 * Shows each string tag in an item_personal_info cell. It uses the application context from
 * BaseAppLication, so callers need pass only the tags.
 */
package com.torteren.secondmoveliveproject.adapter;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;

import java.util.List;

/** A profile's info tags, one cell each. */
public class PersonalInfoAdapter extends BaseRVAdapter {
    public PersonalInfoAdapter(List<String> tags) {
        super(BaseAppLication.getAppContext(), tags);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_personal_info;
    }

    @Override
    public void onBind(RecyclerViewHolder holder, int position) {
        // Each entry is cast to String, so the tags list must hold strings only.
        holder.getTextView(R.id.tv_tag).setText((String) list.get(position));
    }
}
