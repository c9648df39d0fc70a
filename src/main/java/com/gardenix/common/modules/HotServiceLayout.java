/*
 * Shows a titled, horizontally scrolling row of banner cards, optionally followed by a trailing
 * "more" card. bindItemInfo sets the title, the arrow and moreLink from the item, resets the
 * scroll and passes the item list to updateItems. updateItems grows or shrinks the set of
 * BigPictureBannerView children to match the list and re-adds the more card at the end when
 * moreLink is set. It then recomputes margins and binds each banner in order. Banner taps go to
 * the module's clickListener; title and more-card taps go to LinkClickListener and
 * LinkClickListener2, both built with this layout.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class HotServiceLayout extends RelativeLayout {
	final BigPictureSiderHaveLikeModule module;
	private RelativeLayout.LayoutParams rowParams;
	private RelativeLayout headerLayout;
	private TextView titleText;
	private LinearLayout.LayoutParams itemParams;
	private LinearLayout itemContainer;
	private HorizontalScrollView scrollView;
	private PageDataInfo.BaseItemInfo itemInfo;
	private RelativeLayout titleLayout;
	private ImageView moreArrow;
	private View divider;
	/**
	 * Package-visible and set only by bindItemInfo; whether it is null decides if updateItems
	 * appends the more card.
	 */
	Link moreLink;
	private BigPictureBannerView moreItem;
	/**
	 * Created during field initialization, before the constructor body runs initView and attaches
	 * it to the title row.
	 */
	private View.OnClickListener headerClickListener = new LinkClickListener(this);

	public HotServiceLayout(BigPictureSiderHaveLikeModule module, Context context) {
		super(context);
		this.module = module;
		initView(context);
	}

	private void initView(Context context) {
		// As a side effect of building the view, stores the shared DefaultIconRes on the module
		// for the banner cards.
		module.defaultIconRes = DefaultIconRes.getInstance(context);
		setBackgroundColor(0xffffffff);
		rowParams = new RelativeLayout.LayoutParams(-1, -2);
		headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundColor(0xffffffff);
		headerLayout.setId(1);
		addView(headerLayout, rowParams);

		// A 30-scaled-pixel spacer shown in place of the title row when the item has no title.
		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(30));
		divider = new View(context);
		divider.setVisibility(GONE);
		divider.setBackgroundColor(0xffffffff);
		headerLayout.addView(divider, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
		titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(0xffffffff);
		titleLayout.setOnClickListener(headerClickListener);
		headerLayout.addView(titleLayout, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-2, -2);
		rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleText = new TextView(context);
		titleText.setId(11);
		titleText.setText("热门服务");
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(16);
		titleLayout.addView(titleText, rowParams);

		// The arrow is a fixed 12 by 20 scaled-pixel image, placed right of the title text through
		// id 11.
		rowParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(20));
		rowParams.leftMargin = Utils.getRealPixel2(10);
		rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rowParams.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
		moreArrow = new ImageView(context);
		moreArrow.setBackgroundResource(2130837704);
		titleLayout.addView(moreArrow, rowParams);

		rowParams = new RelativeLayout.LayoutParams(-1, -2);
		rowParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);

		addView(scrollView, rowParams);

		itemParams = new LinearLayout.LayoutParams(-1, -2);
		itemContainer = new LinearLayout(context);
		itemContainer.setPadding(0, 0, 0, Utils.getRealPixel2(23));
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(itemContainer, itemParams);
	}

	/**
	 * Reuses existing cards. For example, 3 cards and 5 items add 2 cards, while 5 cards and 3
	 * items drop the last 2. Every entry is cast to BannerInfo, so the list must hold only
	 * BannerInfo objects.
	 */
	private void updateItems(ArrayList items) {
		if (items == null) {
			return;
		}
		int count = 0;
		int childCount = 0;
		// the trailing "more" item is removed first and rebuilt after the banner items
		if (moreItem != null) {
			// The more card is removed only while it is still the last child, so the count below
			// covers banner cards only.
			if (itemContainer.getChildAt(itemContainer.getChildCount() - 1) == moreItem) {
				itemContainer.removeView(moreItem);
				moreItem = null;
			}
		}

		childCount = itemContainer.getChildCount();

		if (childCount > items.size()) {
			// The index only counts passes; each pass removes whatever child is currently last.
			for (int i = items.size(); i < childCount; i++) {
				itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
			}
		} else if (childCount < items.size()) {
			for (int i = childCount; i < items.size(); i++) {
				BigPictureBannerView itemView = new BigPictureBannerView(module, getContext());
				// New cards share the module's click listener and get their banner through setTag
				// and setBanner further down.
				itemView.setOnClickListener(module.clickListener);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
				itemContainer.addView(itemView, itemParams);
			}
		}

		// A fresh more card is built on each call and appended after the banners, showing only its
		// side part.
		if (moreLink != null) {
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
			moreItem = new BigPictureBannerView(module, getContext());
			moreItem.setSideVisibility(View.VISIBLE);
			moreItem.setContentVisibility(View.GONE);
			moreItem.setOnClickListener(new LinkClickListener2(this));
			itemContainer.addView(moreItem, itemParams);
		} else {
			if (moreItem != null) {
				if (itemContainer.getChildAt(itemContainer.getChildCount() - 1) == moreItem) {
					itemContainer.removeView(moreItem);
					moreItem = null;
				}
			}
		}

		// The first card gets a left margin of 21 and each later card 15. The last card gets a
		// right margin of 30 only when there are at least two cards, so a single card has no right
		// margin set here.
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			BigPictureBannerView child = (BigPictureBannerView) itemContainer.getChildAt(i);
			LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) child.getLayoutParams();
			if (i == 0) {
				itemParams.leftMargin = Utils.getRealPixel2(21);
			} else {
				itemParams.leftMargin = Utils.getRealPixel2(15);
			}

			if (i == itemContainer.getChildCount() - 1 && i >= 1) {
				itemParams.rightMargin = Utils.getRealPixel2(30);
			}

			child.setLayoutParams(itemParams);
		}

		childCount = itemContainer.getChildCount();

		// Binds banners by position up to the smaller count, so the more card after the banners is
		// never given a banner.
		for (count = 0; count < items.size() && count < childCount; count++) {
			BannerInfo bannerInfo = (BannerInfo) items.get(count);
			BigPictureBannerView child = (BigPictureBannerView) itemContainer.getChildAt(count);
			child.setTag(bannerInfo);
			child.setBanner(bannerInfo);
		}
	}

	/**
	 * A null item is ignored, and the same object passed twice in a row is skipped by reference,
	 * so changes made inside an already bound item are not shown.
	 */
	void bindItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		if (itemInfo == null) {
			return;
		}

		if (this.itemInfo == itemInfo) {
			return;
		}

		this.itemInfo = itemInfo;

		// A null or empty title hides the title row and shows the 30-pixel spacer instead.
		if (itemInfo.title != null && itemInfo.title.length() > 0) {
			titleLayout.setVisibility(VISIBLE);
			divider.setVisibility(GONE);
			titleText.setText(itemInfo.title);
		} else {
			titleLayout.setVisibility(GONE);
			divider.setVisibility(VISIBLE);
		}

		// A null link clears any earlier moreLink, so no "more" item persists from a previous
		// bind.
		if (itemInfo.mMoreLink != null) {
			moreLink = itemInfo.mMoreLink;
			moreArrow.setVisibility(VISIBLE);
		} else {
			moreLink = null;
			moreArrow.setVisibility(GONE);
		}

		ArrayList items = itemInfo.mItems;

		// Scrolls back to the start before refilling. A null list removes every card, including
		// the more card.
		if (items != null) {
			scrollView.scrollTo(0, 0);
			updateItems(items);
		} else {
			itemContainer.removeAllViews();
		}
	}

}
