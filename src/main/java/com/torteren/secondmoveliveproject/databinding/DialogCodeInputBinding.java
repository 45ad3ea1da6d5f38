/*
 * Holds the code input dialog's views: the code field and a confirm view. inflate builds the tree
 * without a parent, which suits a dialog that takes it as content; CodeInputDialog passes it to a
 * bottom dialog.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCodeInputBinding implements ViewBinding {
    private final View root;
    public final EditText etCode;
    public final View tvConfirm;

    private DialogCodeInputBinding(View root) {
        this.root = root;
        etCode = root.findViewById(R.id.et_code);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }

    public static DialogCodeInputBinding inflate(LayoutInflater inflater) {
        return new DialogCodeInputBinding(inflater.inflate(R.layout.dialog_code_input, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
