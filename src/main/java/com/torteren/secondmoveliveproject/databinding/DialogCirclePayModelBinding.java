/*
 * Exposes the cancel view and the month, year and forever rows of the circle pay-model dialog from
 * a view the caller inflated. All four are plain Views, so callers can attach click listeners but
 * nothing type-specific.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCirclePayModelBinding implements ViewBinding {
    private final View root;
    public final View tvCancel, llMonth, llYear, llForever;

    private DialogCirclePayModelBinding(View root) {
        this.root = root;
        tvCancel = root.findViewById(R.id.tv_cancel);
        llMonth = root.findViewById(R.id.ll_month);
        llYear = root.findViewById(R.id.ll_year);
        llForever = root.findViewById(R.id.ll_forever);
    }

    public static DialogCirclePayModelBinding bind(View view) {
        return new DialogCirclePayModelBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
