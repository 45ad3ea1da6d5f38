/*
 * Gives the screen that edits the circle guard's prices typed access to its views: back and save,
 * the guard image, and the month, year and forever price fields. Each field is found once in the
 * constructor. findViewById yields null for an id the layout lacks, so that field stays null.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class CircleGuardModifyBinding implements ViewBinding {
    public final View rootView;
    public final View rootLayout, ivBack, tvSave;
    public final ImageView ivGuard;
    public final EditText etPriceMonth, etPriceYear, etPriceForever;

    private CircleGuardModifyBinding(View root) {
        rootView = root;
        rootLayout = root.findViewById(R.id.root_layout);
        ivBack = root.findViewById(R.id.iv_back);
        tvSave = root.findViewById(R.id.tv_save);
        ivGuard = root.findViewById(R.id.iv_guard);
        etPriceMonth = root.findViewById(R.id.et_price_month);
        etPriceYear = root.findViewById(R.id.et_price_year);
        etPriceForever = root.findViewById(R.id.et_price_forever);
    }

    public static CircleGuardModifyBinding inflate(LayoutInflater inflater) {
        // The returned view is attached nowhere; the caller adds it, for example as the screen's
        // content.
        return new CircleGuardModifyBinding(inflater.inflate(R.layout.circle_guard_modify, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
