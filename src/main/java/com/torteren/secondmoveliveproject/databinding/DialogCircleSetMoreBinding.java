/*
 * Wraps the circle more-options dialog's view: a cancel view and the quit text. tvQuit is typed as
 * a TextView, so callers can change its label. bind takes an already inflated view and looks both
 * up once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleSetMoreBinding implements ViewBinding {
    private final View root;
    public final View tvCancel;
    public final TextView tvQuit;

    private DialogCircleSetMoreBinding(View root) {
        this.root = root;
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvQuit = root.findViewById(R.id.tv_quit);
    }

    public static DialogCircleSetMoreBinding bind(View view) {
        return new DialogCircleSetMoreBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
