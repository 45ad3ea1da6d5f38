/*
 * Holds the invite dialog's views: the circle row and the title, content and circle-name texts
 * that a dialog writes into. inflate builds the tree with no parent, so a dialog or screen must
 * set getRoot() as its content before the views show.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class DialogCircleInviteBinding implements ViewBinding {
    private final View root;
    public final View llCircle;
    public final TextView tvTitle, tvContent, tvCircleName;

    private DialogCircleInviteBinding(View root) {
        this.root = root;
        llCircle = root.findViewById(R.id.ll_circle);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvCircleName = root.findViewById(R.id.tv_circle_name);
    }

    public static DialogCircleInviteBinding inflate(LayoutInflater inflater) {
        return new DialogCircleInviteBinding(inflater.inflate(R.layout.dialog_circle_invite, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
