/*
 * Holds the group notice editor's views: back, save, and the title and content fields. inflate and
 * bind share one constructor. getRoot yields llRoot, found by its id in the tree, so a layout
 * without that id makes it null.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torteren.secondmoveliveproject.R;

public final class GroupNoticeBinding {
    public final View llRoot, ivBack, tvSave;
    public final EditText etTitle, etContent;

    private GroupNoticeBinding(View root) {
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        tvSave = root.findViewById(R.id.tv_save);
        etTitle = root.findViewById(R.id.et_title);
        etContent = root.findViewById(R.id.et_content);
    }

    public static GroupNoticeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.group_notice, null, false));
    }

    public static GroupNoticeBinding bind(View view) {
        return new GroupNoticeBinding(view);
    }

    public View getRoot() {
        return llRoot;
    }
}
