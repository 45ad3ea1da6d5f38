/*
 * Maps the group join screen's layout to fields: back and save, the llZfb and llWchat rows with
 * their images, the quit, enter and earnings views, ten texts, a cover image, a diamond progress
 * bar and two lists. The texts cover title, id, intro, model, counts, prize pool, diamond and
 * price. inflate delegates to bind, so both paths run the same constructor, which looks up each id
 * once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

public final class GroupJoinBinding {
    /**
     * These ten are plain Views, enough for click listeners and visibility; anything specific
     * needs a cast.
     */
    public final View llRoot, ivBack, llZfb, ivZfb, llWchat, ivWchat, llQuit, clEnter, llEarnings, tvSave;
    public final TextView tvTitle, tvCircleId, tvIntro, tvModel, tvBrowserNum, tvSignInNum, tvOnlienNum, tvPrizePool, tvDiamond, tvPrice;
    public final ImageView ivCover;
    public final ProgressBar pbDiamond;
    public final RecyclerView rvUser, rvSign;

    private GroupJoinBinding(View root) {
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        llZfb = root.findViewById(R.id.ll_zfb);
        ivZfb = root.findViewById(R.id.iv_zfb);
        llWchat = root.findViewById(R.id.ll_wchat);
        ivWchat = root.findViewById(R.id.iv_wchat);
        llQuit = root.findViewById(R.id.ll_quit);
        clEnter = root.findViewById(R.id.cl_enter);
        llEarnings = root.findViewById(R.id.ll_earnings);
        tvSave = root.findViewById(R.id.tv_save);
        tvTitle = root.findViewById(R.id.tv_title);
        tvCircleId = root.findViewById(R.id.tv_circle_id);
        tvIntro = root.findViewById(R.id.tv_intro);
        tvModel = root.findViewById(R.id.tv_model);
        tvBrowserNum = root.findViewById(R.id.tv_browser_num);
        tvSignInNum = root.findViewById(R.id.tv_sign_in_num);
        tvOnlienNum = root.findViewById(R.id.tv_onlien_num);
        tvPrizePool = root.findViewById(R.id.tv_prize_pool);
        tvDiamond = root.findViewById(R.id.tv_diamond);
        tvPrice = root.findViewById(R.id.tv_price);
        ivCover = root.findViewById(R.id.iv_cover);
        pbDiamond = root.findViewById(R.id.pb_diamond);
        rvUser = root.findViewById(R.id.rv_user);
        rvSign = root.findViewById(R.id.rv_sign);
    }

    public static GroupJoinBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.group_join, null, false));
    }

    public static GroupJoinBinding bind(View view) {
        return new GroupJoinBinding(view);
    }

    /**
     * Returns llRoot, the view with id ll_root, not the view passed to bind; it is null if the
     * layout has no such id.
     */
    public View getRoot() {
        return llRoot;
    }
}
