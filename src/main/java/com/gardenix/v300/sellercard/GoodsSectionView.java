/*
 * Builds one goods section of the seller home page: a title, a divider, a container of goods cards
 * laid out two per row, and a more button. The constructor creates the fixed views once. bindGoods
 * later fills the title, decides whether the more button shows and adds the card rows. Clicks on
 * the more button go to a MoreLinkClickListener, which reads the moreButton and goodsInfo fields
 * set here.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class GoodsSectionView extends LinearLayout {
	final HomePage page;
	private LinearLayout goodsContainer;
	private TextView titleView;
	LinearLayout moreButton;
	PageDataInfo.HomePageGoodsItemInfo goodsInfo;
	private OnClickListener moreClickListener = new MoreLinkClickListener(this);
	
	public GoodsSectionView(HomePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		lp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(getContext());
		titleView.setTextColor(0xff333333);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(titleView, lp);
		
		// A height of 1 makes the divider a one-pixel line under the title.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View divier = new View(getContext());
		divier.setBackgroundColor(getResources().getColor(2131099696));
		addView(divier, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		goodsContainer = new LinearLayout(context);
		goodsContainer.setOrientation(LinearLayout.VERTICAL);
		addView(goodsContainer, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(140));
		moreButton = new LinearLayout(getContext());
		moreButton.setGravity(Gravity.CENTER);
		moreButton.setOnClickListener(moreClickListener);
		moreButton.setBackgroundDrawable(Utils.newSelector(getContext(), 
				2131099694, 
				2131099695));
		addView(moreButton, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView moreTextView = new TextView(getContext());
		moreTextView.setText("查看更多");
		moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		moreTextView.setTextColor(0xff555555);
		moreButton.addView(moreTextView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(18);
		ImageView arrowImg = new ImageView(getContext());
		arrowImg.setImageResource(2130837704);
		moreButton.addView(arrowImg, lp);
	}


	/**
	 * Rows are appended to goodsContainer, and rows from earlier calls are not removed.
	 */
	public void bindGoods(PageDataInfo.HomePageGoodsItemInfo goodsItemInfo) {
		// A null item leaves the section untouched. A null goods list still records goodsInfo but
		// sets neither the title nor the more button.
		if (goodsItemInfo == null) {
			return;
		}
		this.goodsInfo = goodsItemInfo;
		ArrayList<PageDataInfo.GoodsInfo> mGoods = goodsItemInfo.mGoods;
		if (mGoods == null) {
			return;
		}
		
		// 更多链接
		moreButton.setVisibility(goodsItemInfo.GoodsMoreLink == null ? View.GONE : View.VISIBLE);
		
		titleView.setText(goodsItemInfo.googsTitle);
		
		int columNum = 2;
		// This is size/2 rounded up: 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row
		// holds only a left card.
		int rowNum = mGoods.size() / columNum + mGoods.size() % columNum;
		for (int i = 0; i < rowNum; i++) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Only the first row gets a top margin, which separates the cards from the divider
			// above the container.
			if (i == 0) {
				lp.topMargin = Utils.getRealPixel2(10);
			}
			LinearLayout itemRowLayout = new LinearLayout(getContext());
			itemRowLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The last row gets bottom padding only when GoodsMoreLink is null, that is, when the
			// more button is hidden and nothing follows the cards.
			if (i == rowNum - 1) {
				itemRowLayout.setPadding(0, Utils.getRealPixel2(20), 0, goodsItemInfo.GoodsMoreLink == null?Utils.getRealPixel2(30):0);
			} else {
				itemRowLayout.setPadding(0, Utils.getRealPixel2(30), 0, 0);
			}
			goodsContainer.addView(itemRowLayout, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Utils.getRealPixel2(22);
			GoodsItemView2 leftGoodsView = new GoodsItemView2(page, getContext());
			// Row i holds goods i*2 and i*2+1. The left index is always in range because rowNum is
			// the rounded-up half.
			leftGoodsView.setGoodsInfo(mGoods.get(i * columNum));
			itemRowLayout.addView(leftGoodsView, lp);

			// The right card is skipped on the last row when the list has an odd size.
			if (i * columNum + 1 < mGoods.size()) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = Utils.getRealPixel2(7);
				GoodsItemView2 rightGoodsView = new GoodsItemView2(page, getContext());
				rightGoodsView.setGoodsInfo(mGoods.get(i * columNum + 1));
				itemRowLayout.addView(rightGoodsView, lp);
			}
		}
	}
	
}
