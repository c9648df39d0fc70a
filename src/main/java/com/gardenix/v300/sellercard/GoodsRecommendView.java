/*
 * One row of recommended goods: a thin top divider above two GoodsCardView cards side by side,
 * each half the screen width. Both cards share the owning GoodsDetailRecommand for default icons
 * and downloads. setGoods binds the left card and either binds or hides the right one.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.Utils;

class GoodsRecommendView extends RelativeLayout {
	final GoodsDetailRecommand owner;
	private View divider;
	private RelativeLayout contentLayout;

	private GoodsCardView leftCard;
	private GoodsCardView rightCard;

	public GoodsRecommendView(GoodsDetailRecommand gdr, Context context) {
		super(context);
		owner = gdr;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		divider = new View(context);
		// Id 666 anchors the content layout below the divider.
		divider.setId(666);
		divider.setBackgroundResource(2131099696);
		addView(divider, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, divider.getId());
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xffffffff);
		contentLayout.setId(99);
		addView(contentLayout, lp);

		// Each card is half the screen width, so two cards fill the row.
		lp = new LayoutParams(Utils.getScreenW() / 2, LayoutParams.WRAP_CONTENT);

		leftCard = new GoodsCardView(owner, context);
		// Id 30 lets the right card be placed RIGHT_OF the left one.
		leftCard.setId(30);
		leftCard.setGravity(Gravity.CENTER_HORIZONTAL);
		leftCard.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(30), Utils.getRealPixel2(15),
				Utils.getRealPixel2(22));
		contentLayout.addView(leftCard, lp);

		lp = new LayoutParams(Utils.getScreenW() / 2, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, leftCard.getId());

		rightCard = new GoodsCardView(owner, context);
		rightCard.setGravity(Gravity.CENTER_HORIZONTAL);
		// The right card has no left padding and 30 on the right, while the left card has 15 on
		// each side, giving the row asymmetric outer and inner gaps.
		rightCard.setPadding(Utils.getRealPixel2(0), Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				Utils.getRealPixel2(22));
		contentLayout.addView(rightCard, lp);
	}

	/**
	 * Lets the owner drop the divider, for example above the first row.
	 */
	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}

	/**
	 * A null left item leaves the row untouched. A null right item hides the right card, so the
	 * row shows a single card.
	 */
	public void setGoods(GoodsInfo leftInfo, GoodsInfo rightInfo) {
		if (leftInfo == null)
			return;
		leftCard.setGoodsInfo(leftInfo);
		if (rightInfo != null) {
			rightCard.setGoodsInfo(rightInfo);
		} else {
			rightCard.setVisibility(View.GONE);
		}
	}
}
