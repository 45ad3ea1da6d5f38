/*
 * Holds the one text view of the sign-in info fragment, where SignInListFragment writes its
 * summary line. inflate runs without the fragment's container, so the root's layout_ attributes
 * are not applied when the fragment returns it.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class FragmentSignInInfoBinding implements ViewBinding {
    private final View root;
    public final TextView tvInfo;

    private FragmentSignInInfoBinding(View root) {
        this.root = root;
        tvInfo = root.findViewById(R.id.tv_info);
    }

    public static FragmentSignInInfoBinding inflate(LayoutInflater inflater) {
        return new FragmentSignInInfoBinding(inflater.inflate(R.layout.fragment_sign_in_info, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
