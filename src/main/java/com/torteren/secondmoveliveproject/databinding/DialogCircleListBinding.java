/*
 * Wraps a view the caller has already inflated and exposes its one list of circles. bind just runs
 * the constructor, so the list is null when the view lacks that id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleListBinding implements ViewBinding {
    private final View root;
    public final RecyclerView rvCircle;

    private DialogCircleListBinding(View root) {
        this.root = root;
        rvCircle = root.findViewById(R.id.rv_circle);
    }

    public static DialogCircleListBinding bind(View view) {
        return new DialogCircleListBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
