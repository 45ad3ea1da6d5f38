/*
 * Wraps an already built view of the circle dynamic pay-model dialog: cancel and confirm, the pay
 * toggle image, the price and total fields, and the image checkbox with its row and label. Only
 * bind exists, so the caller inflates the layout and passes its root. bind does not check the
 * view, and any id missing from it leaves its field null.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleDynamicPayModelBinding implements ViewBinding {
    private final View root;
    public final View tvCancel, tvConfirm, llImage, tvTextImage;
    public final ImageView ivOpenPay;
    public final EditText etPrice, etTotal;
    public final CheckBox cbImage;

    private DialogCircleDynamicPayModelBinding(View root) {
        this.root = root;
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        llImage = root.findViewById(R.id.ll_image);
        tvTextImage = root.findViewById(R.id.tv_text_image);
        ivOpenPay = root.findViewById(R.id.iv_open_pay);
        etPrice = root.findViewById(R.id.et_price);
        etTotal = root.findViewById(R.id.et_total);
        cbImage = root.findViewById(R.id.cb_image);
    }

    public static DialogCircleDynamicPayModelBinding bind(View view) {
        return new DialogCircleDynamicPayModelBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
