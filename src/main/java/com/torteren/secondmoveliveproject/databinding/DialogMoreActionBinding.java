/*
 * Holds the action sheet's views: a title and a LinearLayout that receives one row per action.
 * llItems is typed as a LinearLayout because MoreActionDialog adds TextViews to it at run time.
 * inflate builds the tree without a parent before that dialog takes its root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogMoreActionBinding implements ViewBinding {
    private final View root;
    public final LinearLayout llItems;
    public final TextView tvTitle;

    private DialogMoreActionBinding(View root) {
        this.root = root;
        llItems = root.findViewById(R.id.ll_items);
        tvTitle = root.findViewById(R.id.tv_title);
    }

    public static DialogMoreActionBinding inflate(LayoutInflater inflater) {
        return new DialogMoreActionBinding(inflater.inflate(R.layout.dialog_more_action, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
