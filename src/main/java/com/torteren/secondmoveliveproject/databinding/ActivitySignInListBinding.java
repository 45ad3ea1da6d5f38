/*
 * Holds the views of the sign-in list screen's layout, each looked up once by id when the layout
 * is inflated. A screen can then reach the pager, its two pointer images, the refresh layout and
 * the list without searching again. inflate is the only way in, and the caller must attach
 * getRoot() itself.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

public final class ActivitySignInListBinding implements ViewBinding {
    private final View root;
    public final View rootLayout, ivBack;
    public final ViewPager vpSignIn;
    public final ImageView pointerLeft, pointerRight;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCircleSignIn;

    private ActivitySignInListBinding(View root) {
        this.root = root;
        rootLayout = root.findViewById(R.id.root_layout);
        ivBack = root.findViewById(R.id.iv_back);
        vpSignIn = root.findViewById(R.id.vp_sign_in);
        pointerLeft = root.findViewById(R.id.pointer_left);
        pointerRight = root.findViewById(R.id.pointer_right);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvCircleSignIn = root.findViewById(R.id.rv_circle_sign_in);
    }

    public static ActivitySignInListBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the tree stays unattached, and the root's layout_
        // attributes have no parent to apply to until the caller places the view.
        return new ActivitySignInListBinding(inflater.inflate(R.layout.activity_sign_in_list, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
