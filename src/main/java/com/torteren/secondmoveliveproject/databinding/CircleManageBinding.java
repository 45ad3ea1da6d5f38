/*
 * Maps the circle management layout's views to fields: the notice, sharing, showing, online,
 * sign-in, join model, permission and guard rows, their v* views, four switch images and the
 * join-model text. The constructor resolves every id in one pass over the inflated tree, so later
 * reads cost nothing. No switch state is kept here, only the image views, so callers both set and
 * read what each image shows.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class CircleManageBinding implements ViewBinding {
    private final View root;
    /**
     * Every ll* row except llPermission and llGuard has a matching v* view beside it; those two
     * have none.
     */
    public final View llRoot, ivBack, llNotice, vNotice, llShareDynamic, vShare, llShow, vShow, llOnline, vOnline, llSignIn, vSignIn, llJoinModel, vJoinModel, llPermission, llGuard;
    public final ImageView ivShareSwitch, ivShowSwitch, ivOnlineSwitch, ivSignSwitch;
    public final TextView tvJoinModel;

    private CircleManageBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        llNotice = root.findViewById(R.id.ll_notice);
        vNotice = root.findViewById(R.id.v_notice);
        llShareDynamic = root.findViewById(R.id.ll_share_dynamic);
        vShare = root.findViewById(R.id.v_share);
        llShow = root.findViewById(R.id.ll_show);
        vShow = root.findViewById(R.id.v_show);
        llOnline = root.findViewById(R.id.ll_online);
        vOnline = root.findViewById(R.id.v_online);
        llSignIn = root.findViewById(R.id.ll_sign_in);
        vSignIn = root.findViewById(R.id.v_sign_in);
        llJoinModel = root.findViewById(R.id.ll_join_model);
        vJoinModel = root.findViewById(R.id.v_join_model);
        llPermission = root.findViewById(R.id.ll_permission);
        llGuard = root.findViewById(R.id.ll_guard);
        ivShareSwitch = root.findViewById(R.id.iv_share_switch);
        ivShowSwitch = root.findViewById(R.id.iv_show_switch);
        ivOnlineSwitch = root.findViewById(R.id.iv_online_switch);
        ivSignSwitch = root.findViewById(R.id.iv_sign_switch);
        tvJoinModel = root.findViewById(R.id.tv_join_model);
    }

    public static CircleManageBinding inflate(LayoutInflater inflater) {
        return new CircleManageBinding(inflater.inflate(R.layout.circle_manage, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
