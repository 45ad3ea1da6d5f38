package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.utils.GlideUtils;

import java.util.List;

/**
 * Adapter for the seat application list. Rows read activity.applyList by position, not the list
 * passed to the constructor, so the two must stay in step.
 */
final class VoiceRoomNewAudienceActivity$17 extends BaseRVAdapter
{
	final VoiceRoomNewAudienceActivity activity;

	VoiceRoomNewAudienceActivity$17(final VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, final Context context, final List list) {
		super(context, list);
		this.activity = voiceRoomNewAudienceActivity;
	}

	@Override
	public final void onBind(final RecyclerViewHolder holder, final int position) {
		// Numbers are 1-based for display: position 0 shows "1".
		holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));
		final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
		// The button container is visible only when isAnchor is true. Otherwise it is GONE, so it
		// takes no space.
		if (this.activity.isAnchor) {
			linearLayout.setVisibility(0);
		} else {
			linearLayout.setVisibility(8);
		}
		final TextView textView = holder.getTextView(R.id.tv_consent);
		final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.head_image_mine);
		final TextView textView2 = holder.getTextView(R.id.tv_NamePM);
		final ImageView imageView = holder.getImageView(R.id.iv_SexPM);
		final TextView textView3 = holder.getTextView(R.id.tv_IDPM);
		GlideUtils.loadImage(activity, "" + this.activity.applyList.get(position).getPic(), simpleDraweeView);
		textView2.setText("" + this.activity.applyList.get(position).getName());
		textView3.setText("ID:" + this.activity.applyList.get(position).getTXuserId());
		// "1" picks the man icon, "2" the girl icon, and any other non-empty value the default
		// icon. Null or empty leaves whatever image the view already holds.
		if (this.activity.applyList.get(position).getSex() != null && !this.activity.applyList.get(position).getSex().equals("")) {
			if (this.activity.applyList.get(position).getSex().equals("1")) {
				imageView.setImageResource(R.drawable.man_icon);
			} else if (this.activity.applyList.get(position).getSex().equals("2")) {
				imageView.setImageResource(R.drawable.girl_icon);
			} else {
				imageView.setImageResource(R.drawable.sex_icon_moren);
			}
		}
		// Listeners are rebuilt on every bind, so each one captures the position of its current
		// row.
		holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new VoiceRoomNewAudienceActivity$17$1(this, position));
		textView.setOnClickListener(new VoiceRoomNewAudienceActivity$17$2(this, position));
	}

	@Override
	public final int getLayoutId(final int n) {
		return R.layout.recy_wheatapplyfor_item;
	}
}
