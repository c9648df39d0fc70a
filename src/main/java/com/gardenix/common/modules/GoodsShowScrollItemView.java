/*
 * Builds one card of a horizontally scrolled goods list. The card is a 200 by 200 picture above a
 * two-line title and a single-line highlighted description, with an optional badge over the
 * picture's top-left area. The adapter creates cards and calls bind with a banner, and bind fills
 * the text and badge and starts a download. GoodsShowScrollImageListener writes the result into
 * the public image field after checking it against the banner field.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class GoodsShowScrollItemView extends RelativeLayout {
	private TextView titleView;
	private TextView descrView;
	public ImageView image;
	private GoodsShowIconBadgeView iconBadge;
	/**
	 * Last bound banner; bind compares against it by identity, and the download listener reads its
	 * URL to decide whether a result applies.
	 */
	public BannerInfo banner;
	final ModuleYueGoodsShowScrollAdapter adapter;
	
	public GoodsShowScrollItemView(ModuleYueGoodsShowScrollAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams lp1;
		LinearLayout.LayoutParams lp2;
		
		lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout linearLayout1 = new RelativeLayout(context);
		// Top padding of 30 puts the picture below the card's top edge.
		linearLayout1.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(25));
		addView(linearLayout1, lp1);
		linearLayout1.setBackgroundColor(0xffffffff);
		
		lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.leftMargin = Utils.getRealPixel2(10);
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout1.addView(layout2, lp1);

		lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(adapter.defaultIcon.getIcon250x250());
		layout2.addView(image, lp2);
		
		lp1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
		lp1.addRule(ALIGN_PARENT_LEFT);
		iconBadge = new GoodsShowIconBadgeView(adapter, context);
		// Badge is a sibling of the column, so it overlaps the picture's corner instead of pushing
		// it down.
		linearLayout1.addView(iconBadge, lp1);
		iconBadge.setVisibility(View.GONE); 
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(15);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		// Equal min and max of two lines give every card the same title height, so descriptions
		// line up across cards.
		titleView.setMinLines(2);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		layout2.addView(titleView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(8);
		descrView = new TextView(context);
		descrView.setTextColor(0xffff6a6e);
		descrView.setSingleLine();
		descrView.setEllipsize(TextUtils.TruncateAt.END);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		layout2.addView(descrView, lp2);		
	}

	/**
	 * Skips null and the banner object already shown. Text and badge are refreshed on each change,
	 * and the picture reloads only when the URL differs from the previous banner's.
	 */
	public void bind(BannerInfo bannerInfo) {
		if (bannerInfo != null && banner != bannerInfo) {
			titleView.setText(bannerInfo.title == null ? "" : bannerInfo.title);
			descrView.setText(bannerInfo.descr == null ? "" : bannerInfo.descr);
			if (bannerInfo.iconTxt == null || bannerInfo.iconTxt.length() <= 0 || bannerInfo.iconBg == 0) {
				iconBadge.setVisibility(GONE);
			} else {
				iconBadge.setVisibility(VISIBLE);
				iconBadge.setBadge(bannerInfo.iconBg, bannerInfo.iconTxt);
			}	
			// False when the previous banner or either URL is null; only two equal non-null URLs
			// skip the download.
			boolean equal = banner == null || banner.imageUrl == null || bannerInfo.imageUrl == null ? false : bannerInfo.imageUrl.equals(banner.imageUrl);
			if (!equal) {
				// A null or empty URL starts no download.
				if (bannerInfo.imageUrl == null || bannerInfo.imageUrl.length() <= 0) {
				} else {
					image.setImageBitmap(null);
					image.setImageBitmap(adapter.defaultIcon.getIcon250x250());
					// The listener compares against the banner field set just below, so only a
					// result whose URL matches the card's current banner is shown.
					adapter.imageLoader.dnImg(bannerInfo.imageUrl, Utils.getRealPixel2(200), new GoodsShowScrollImageListener(this, bannerInfo));
				}
			}
			banner = bannerInfo;
		}
	}
}
