/*
 * Builds a two-column goods panel: an optional header row with a title and a refresh button, a
 * separator, a container with a left and a right GoodsItemView, and an empty-state block.
 * bindGoods treats the list as pages of two entries, using selected as the page number. It also
 * wires the refresh button to SwitchClickListener, which passes the tap on to the module. The
 * owning module controls the header, separator, title and refresh button through the small
 * setters.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class GuessYouLikeLayout extends RelativeLayout {
	/**
	 * Shared with both goods cells and read by SwitchClickListener to reach downloadListener.
	 */
	final GuessYouLikeModule module;
	private TextView likeTitle;
	private RelativeLayout refreshLayout;
	private TextView refreshText;
	private View separator;
	private RelativeLayout goodsContainer;
	private GoodsItemView goodsLeft;
	private GoodsItemView goodsRight;
	private RelativeLayout emptyLayout;
	private View headerLine;
	private RelativeLayout header;



	public GuessYouLikeLayout(GuessYouLikeModule module, Context context) {
		super(context);
		this.module = module;
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-2, -2);

		// The header row is 86 scaled pixels tall and starts hidden; setHeaderVisible decides when
		// it appears.
		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(86));
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header = new RelativeLayout(context);
		header.setId(1);
		header.setVisibility(GONE);
		header.setBackgroundColor(0xffffffff);
		addView(header, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rowParams.leftMargin = Utils.getRealPixel2(30);
		likeTitle = new TextView(context);
		likeTitle.setTextColor(0xff333333);
		likeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		likeTitle.setText("猜你喜欢");
		header.addView(likeTitle, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.rightMargin = Utils.getRealPixel2(30);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		refreshLayout = new RelativeLayout(context);
		header.addView(refreshLayout, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		refreshText = new TextView(context);
		refreshText.setId(10);
		refreshText.setText("换一换");
		refreshText.setTextColor(0xff666666);
		refreshText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		refreshText.setCompoundDrawablesWithIntrinsicBounds(2130837804, 0, 0, 0);
		refreshText.setCompoundDrawablePadding(12);


		refreshLayout.addView(refreshText, rowParams);

		// Draws a thin line along the header's bottom edge.
		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		headerLine = new View(context);
		headerLine.setBackgroundResource(2131099696);
		header.addView(headerLine, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		rowParams.leftMargin = Utils.getRealPixel2(30);
		rowParams.rightMargin = Utils.getRealPixel2(30);
		// Hangs the separator under the header through the header's id 1; the separator is inset
		// 30 scaled pixels on each side.
		rowParams.addRule(RelativeLayout.BELOW, header.getId());
		separator = new View(context);
		separator.setId(666);
		separator.setBackgroundResource(2131099696);
		addView(separator, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-1, -2);
		// Places the goods container under the separator, which has id 666.
		rowParams.addRule(RelativeLayout.BELOW, separator.getId());
		goodsContainer = new RelativeLayout(context);
		goodsContainer.setBackgroundColor(0xffffffff);
		goodsContainer.setId(99);
		addView(goodsContainer, rowParams);

		// Each cell is half the screen width. The right cell is placed RIGHT_OF the left one
		// through the left cell's id 30.
		RelativeLayout.LayoutParams goodsItemP = new RelativeLayout.LayoutParams(Utils.getScreenW() / 2, -2);
		goodsLeft = new GoodsItemView(module, context);
		goodsLeft.setId(30);
		goodsLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		goodsLeft.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(30), Utils.getRealPixel2(12),
				Utils.getRealPixel2(22));

		goodsContainer.addView(goodsLeft, goodsItemP);

		goodsItemP = new RelativeLayout.LayoutParams(Utils.getScreenW() / 2, -2);
		goodsItemP.addRule(RelativeLayout.RIGHT_OF, goodsLeft.getId());
		goodsRight = new GoodsItemView(module, context);
		goodsRight.setGravity(Gravity.CENTER_HORIZONTAL);
		goodsRight.setPadding(Utils.getRealPixel2(0), Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				Utils.getRealPixel2(22));

		goodsContainer.addView(goodsRight, goodsItemP);



		// The empty block is 260 scaled pixels tall and anchored under the header, so it occupies
		// the area where the goods appear.
		rowParams = new RelativeLayout.LayoutParams(-1,Utils.getRealPixel2(260));
		rowParams.addRule(RelativeLayout.BELOW,header.getId());
		emptyLayout = new RelativeLayout(context);

		addView(emptyLayout, rowParams);

		emptyLayout.setBackgroundColor(0xffffffff);
		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		emptyLayout.addView(divider, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rowParams.topMargin = Utils.getRealPixel2(30);
		ImageView emptyIcon = new ImageView(context);
		emptyLayout.addView(emptyIcon, rowParams);
		// This id 1 is resolved only among emptyLayout's children, so it does not collide with the
		// header's id 1 in this view.
		emptyIcon.setId(1);
		emptyIcon.setImageResource(2130837758);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rowParams.addRule(RelativeLayout.BELOW, emptyIcon.getId());
		rowParams.topMargin = Utils.getRealPixel2(20);
		TextView emptyText = new TextView(context);
		emptyText.setTextColor(0xff666666);
		emptyText.setTextSize(15);
		emptyLayout.addView(emptyText, rowParams);
		emptyText.setText("暂无内容");
		// Starts hidden; only bindGoods switches it on.
		emptyLayout.setVisibility(View.GONE);

	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE.
	 */
	public void setHeaderVisible(int visibility) {
		header.setVisibility(visibility);
	}

	public void setTitle(String title) {
		likeTitle.setText(title);

	}

	/**
	 * Precondition: goodsInfos holds at least selected*2+1 entries, and the left entry of the page
	 * is non-null. Otherwise get fails with an index error, or reading the entry's fields fails.
	 */
	public void bindGoods(ArrayList goodsInfos, int selected) {

		refreshLayout.setOnClickListener(new SwitchClickListener(this));

		PageDataInfo.GoodsInfo lInfo = (PageDataInfo.GoodsInfo) goodsInfos.get(selected * 2);
		PageDataInfo.GoodsInfo rInfo = null;

		goodsLeft.bindGoods((PageDataInfo.GoodsInfo) goodsInfos.get(selected * 2));

		// The right cell shows only when the page has a second entry. For example, 5 entries with
		// selected 2 bind index 4 on the left, and since 5 is not above 5, the right cell is
		// hidden.
		if (goodsInfos.size() > selected * 2 + 1) {
			rInfo = (PageDataInfo.GoodsInfo) goodsInfos.get(selected * 2 + 1);
			goodsRight.setVisibility(View.VISIBLE);
			goodsRight.bindGoods(rInfo);
		} else {
			goodsRight.setVisibility(View.GONE);
		}

		// an entry without image, link and name stands for an empty result
		if (lInfo.image == null && lInfo.link  == null && lInfo.goodsName == null) {
			// Only the left entry of the page decides the empty state, and showing it hides both
			// cells.
			emptyLayout.setVisibility(View.VISIBLE);
			goodsContainer.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			goodsContainer.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * true shows the refresh button and false removes it from layout.
	 */
	public void setRefreshVisible(boolean isOpen) {
		if (isOpen) {
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes a View visibility constant for the thin line under the header.
	 */
	public void setSeparatorVisible(int visibility) {
		separator.setVisibility(visibility);
	}

}
