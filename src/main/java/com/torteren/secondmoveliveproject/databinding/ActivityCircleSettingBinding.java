/*
 * Inflates activity_circle_setting and resolves every id once in the private constructor, so a
 * screen reads each view as a field instead of searching for it. Fields typed View expose only
 * View methods such as visibility and click listeners. The tv fields are TextViews, ivCover and
 * ivAvatar are ImageViews, and rvStatistics is a RecyclerView. inflate is the only way to build
 * one.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.torteren.secondmoveliveproject.R;

public final class ActivityCircleSettingBinding implements ViewBinding {
    private final View root;
    /**
     * Plain View fields, ivBack and ivModifyInfo among them, must be cast by a caller that needs
     * more than View's methods.
     */
    public final View llRoot, ivBack, ivModifyInfo, llOrder, vOrder, llQuestion, llMember, vReceive, llWx, vWx, llManager, vManager, llSignIn, llShowNew, llStatistics, vStatistics;
    public final TextView tvTitle, tvCircleId, tvAddTime, tvExpiration, tvNick, tvMemberCount, tvWxSet, tvShare;
    public final ImageView ivCover, ivAvatar;
    /**
     * The binding sets no adapter on this list; the screen supplies one.
     */
    public final RecyclerView rvStatistics;

    private ActivityCircleSettingBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from the layout, and the final field then
        // stays null.
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        ivModifyInfo = root.findViewById(R.id.iv_modify_info);
        llOrder = root.findViewById(R.id.ll_order);
        vOrder = root.findViewById(R.id.v_order);
        llQuestion = root.findViewById(R.id.ll_question);
        llMember = root.findViewById(R.id.ll_member);
        vReceive = root.findViewById(R.id.v_receive);
        llWx = root.findViewById(R.id.ll_wx);
        vWx = root.findViewById(R.id.v_wx);
        llManager = root.findViewById(R.id.ll_manager);
        vManager = root.findViewById(R.id.v_manager);
        llSignIn = root.findViewById(R.id.ll_sign_in);
        llShowNew = root.findViewById(R.id.ll_show_new);
        llStatistics = root.findViewById(R.id.ll_statistics);
        vStatistics = root.findViewById(R.id.v_statistics);
        tvTitle = root.findViewById(R.id.tv_title);
        tvCircleId = root.findViewById(R.id.tv_circle_id);
        tvAddTime = root.findViewById(R.id.tv_add_time);
        tvExpiration = root.findViewById(R.id.tv_expiration);
        tvNick = root.findViewById(R.id.tv_nick);
        tvMemberCount = root.findViewById(R.id.tv_member_count);
        tvWxSet = root.findViewById(R.id.tv_wx_set);
        tvShare = root.findViewById(R.id.tv_share);
        ivCover = root.findViewById(R.id.iv_cover);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        rvStatistics = root.findViewById(R.id.rv_statistics);
    }

    public static ActivityCircleSettingBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes are not applied.
        return new ActivityCircleSettingBinding(inflater.inflate(R.layout.activity_circle_setting, null, false));
    }

    @Override
    public View getRoot() {
        // Returns the inflated root, the view a screen passes to setContentView.
        return root;
    }
}
