/*
 * Gives typed access to the group check-join screen's views: the root row, the refresh layout and
 * the user list. It implements no ViewBinding interface. getRoot returns llRoot, the view found by
 * id inside the inflated tree, so the layout's outer view must carry ll_root for getRoot to return
 * it.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

public final class GroupCheckJoinBinding {
    public final View llRoot;
    public final SmartRefreshLayout srView;
    public final RecyclerView rvUser;

    private GroupCheckJoinBinding(View root) {
        llRoot = root.findViewById(R.id.ll_root);
        srView = root.findViewById(R.id.sr_view);
        rvUser = root.findViewById(R.id.rv_user);
    }

    public static GroupCheckJoinBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.group_check_join, null, false));
    }

    public static GroupCheckJoinBinding bind(View view) {
        return new GroupCheckJoinBinding(view);
    }

    public View getRoot() {
        return llRoot;
    }
}
