/*
 * Creates every row's holder by inflating the layout getLayoutId returns for the row's view type,
 * then hands each bind to the subclass's onBind with its position. The list is the same object the
 * caller passed, so the row count follows its current size.
 */
package com.torteren.secondmoveliveproject.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter over a list it is given: each row inflates getLayoutId(viewType) and is bound by onBind. */
public abstract class BaseRVAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context context;
    /**
     * Typed List<?>, so subclasses keep their own typed reference to the same list for reading
     * entries.
     */
    protected final List<?> list;

    public BaseRVAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params come from the
        // RecyclerView, which does the attaching itself.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
}
