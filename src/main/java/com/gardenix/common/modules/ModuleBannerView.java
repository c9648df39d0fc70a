/*
 * Builds a full-width banner cell: an image 160 scaled units tall, with a centered white title and
 * a one-line description laid over it, below 20 units of top padding. bind records the image URL
 * in imageUrl, resets the image to the default icon and requests the picture at screen width. The
 * BannerViewImageListener it passes checks imageUrl when the download completes, so each bind
 * makes the results of the previous one stale.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ModuleBannerView extends FrameLayout {
	private TextView titleView;
	private TextView descrView;
	ImageView bannerImage;
	/**
	 * Holds the URL most recently bound; BannerViewImageListener ignores finished downloads while
	 * this is empty or differs from their URL.
	 */
	String imageUrl = "";
	final SortListView adapter;
	
	public ModuleBannerView(SortListView adapter, Context context) {
		super(context);
		
		this.adapter = adapter;
		initViews(context);
	}

	private void initViews(Context context) {
		setPadding(0, Utils.getRealPixel2(20), 0, 0);
		FrameLayout.LayoutParams bannerImageLayoutParams = 
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		
		bannerImage = new ImageView(context);
		bannerImage.setScaleType(ScaleType.CENTER_CROP);
		bannerImage.setImageBitmap(adapter.adapter.defaultIcon.getIcon600x139());
		addView(bannerImage, bannerImageLayoutParams);
		
		FrameLayout.LayoutParams textLayoutParams = 
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// FrameLayout draws children in the order they were added, so this text block, added after
		// the image, is drawn centered on top of it.
		textLayoutParams.gravity = Gravity.CENTER;
		
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER);
		addView(textLayout, textLayoutParams);
		
		FrameLayout.LayoutParams titleViewParams = 
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleView.setTextColor(0xffffffff);
		titleView.setGravity(Gravity.CENTER);
		textLayout.addView(titleView, titleViewParams);
		
		FrameLayout.LayoutParams descrViewParams = 
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descrView = new TextView(context);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		descrView.setTextColor(0xffffffff);
		descrView.setGravity(Gravity.CENTER);
		descrView.setSingleLine(true);
		descrView.setEllipsize(TextUtils.TruncateAt.END);
		textLayout.addView(descrView, descrViewParams);
	}
	
	public void bind(BannerInfo info) {
		imageUrl = info.imageUrl;
		// Cleared and reset to the default before the request, so a reused cell does not show the
		// previous banner while downloading.
		bannerImage.setImageBitmap(null);
		bannerImage.setImageBitmap(adapter.adapter.defaultIcon.getIcon600x139());
		adapter.adapter.imageLoader.dnImg(
				imageUrl,
				Utils.getScreenW(), 
				new BannerViewImageListener(this));
		
		titleView.setText(info.title);
		descrView.setText(info.descr);
	}
}
