/*
 * One row of the recommend list that shows either a banner or a RecommendItemView header in place
 * of that content. A banner appears as a full-width image with a white title and description
 * centred over it. bind and showHeader toggle which part is visible. imageUrl holds the last
 * requested URL, so ModuleRecommendListItemImageListener can drop stale downloads.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ModuleRecommendListItemView extends RelativeLayout {
	final ModuleRecommendListAdapter adapter;
	
	ImageView image;
	private TextView titleView;
	private TextView descrView;
	/**
	 * Set in bind just before the download starts and compared by the image listener; showHeader
	 * leaves it unchanged.
	 */
	String imageUrl;
	
	/**
	 * showHeader does not clear this, so binding the same banner after a header only makes the old
	 * content visible again, without a reload.
	 */
	private BannerInfo banner;
	private RelativeLayout contentLayout;
	private RecommendItemView headerView;

	public ModuleRecommendListItemView(ModuleRecommendListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		init(context);
	}
	
	private void init(Context context) {
		setBackgroundColor(0xffffffff);
		// The starting bottom padding; bind raises it to getRealPixel2(30) when showBottomSpace is
		// true and never sets it back to 20.
		setPadding(0, 0, 0, Utils.getRealPixel2(20));
		
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lp);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(153));
		image = new ImageView(context);
		image.setId(3);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setBackgroundResource(2130837797);
		contentLayout.addView(image, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		LinearLayout linearLayout = new LinearLayout(context);
		contentLayout.addView(linearLayout, lp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		titleView = new TextView(context);
		titleView.setId(4);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleView.setTextColor(0xffffffff);
		linearLayout.addView(titleView, llp);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		descrView = new TextView(context);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		descrView.setTextColor(0xffffffff);
		linearLayout.addView(descrView, llp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerView = new RecommendItemView(adapter, context);
		addView(headerView, lp);
		headerView.setVisibility(GONE);
	}
	
	/**
	 * Visibility is reset before the same-banner check, so it also happens when the banner is
	 * unchanged or null.
	 */
	public void bind(BannerInfo banner, boolean showBottomSpace) {
		headerView.setVisibility(GONE);
		contentLayout.setVisibility(View.VISIBLE);
		if(banner != null && this.banner != banner) {
			this.banner = banner;
			if(showBottomSpace) {
				setPadding(0, 0, 0, Utils.getRealPixel2(30));
			}
			// Clears the old bitmap so the previous banner's image is not shown during the
			// download, which requests the full screen width.
			image.setImageBitmap(null);
			titleView.setText(banner.title);
			descrView.setText(banner.descr);
			imageUrl = banner.imageUrl;
			adapter.imageLoader.dnImg(imageUrl, Utils.getScreenW(), new ModuleRecommendListItemImageListener(this));
		}
	}
	
	/**
	 * Header data is passed on every call, with no same-data check.
	 */
	public void showHeader(String title, String moreTxt, Link moreLink) {
		headerView.setVisibility(VISIBLE);
		contentLayout.setVisibility(GONE);
		headerView.setData(title, moreTxt, moreLink);
	}
}
