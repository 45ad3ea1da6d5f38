package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

/** View binding of the layout group_manage. */
public final class GroupManageBinding implements ViewBinding {
    private final View root;
    public final View llRoot, ivBack, llNotice;

    private GroupManageBinding(View root) {
        this.root = root;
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

    @Override
    public View getRoot() {
        return root;
    }
}
