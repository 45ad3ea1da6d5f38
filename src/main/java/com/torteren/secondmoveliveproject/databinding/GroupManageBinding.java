/*
 * Exposes the group management screen's root, back and notice views, all plain Views for click
 * handling. inflate calls bind on a tree with no parent. getRoot returns llRoot as found by id,
 * not the inflated view itself.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torteren.secondmoveliveproject.R;

public final class GroupManageBinding {
    public final View llRoot, ivBack, llNotice;

    private GroupManageBinding(View root) {
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        llNotice = root.findViewById(R.id.ll_notice);
    }

    public static GroupManageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.group_manage, null, false));
    }

    public static GroupManageBinding bind(View view) {
        return new GroupManageBinding(view);
    }

    public View getRoot() {
        return llRoot;
    }
}
