/*
 * Exposes the confirm view of the circle sign-in dialog from a view the caller inflated; bind only
 * wraps it, and getRoot returns that same view.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleSignInBinding implements ViewBinding {
    private final View root;
    public final View tvConfirm;

    private DialogCircleSignInBinding(View root) {
        this.root = root;
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }

    public static DialogCircleSignInBinding bind(View view) {
        return new DialogCircleSignInBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
