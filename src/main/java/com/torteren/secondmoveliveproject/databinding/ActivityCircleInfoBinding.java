/*
 * Inflates activity_circle_info and looks up its back view, title and info text once, in the
 * private constructor, so screens reach them as fields. inflate is the only way to build one.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class ActivityCircleInfoBinding implements ViewBinding {
    private final View root;
    public final View ivBack;
    public final TextView tvTitle, tvInfo;

    private ActivityCircleInfoBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        tvInfo = root.findViewById(R.id.tv_info);
    }

    public static ActivityCircleInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are not applied.
        return new ActivityCircleInfoBinding(inflater.inflate(R.layout.activity_circle_info, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
