/*
 * Wraps the sign-in success dialog's view and exposes the text view for the diamond number, which
 * callers fill in. bind does no inflating, so the view it gets must already hold that id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleSignInSuccessBinding implements ViewBinding {
    private final View root;
    public final TextView tvDiamondNumber;

    private DialogCircleSignInSuccessBinding(View root) {
        this.root = root;
        tvDiamondNumber = root.findViewById(R.id.tv_diamond_number);
    }

    public static DialogCircleSignInSuccessBinding bind(View view) {
        return new DialogCircleSignInSuccessBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
