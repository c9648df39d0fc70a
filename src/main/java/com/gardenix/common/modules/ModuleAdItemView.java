/*
 * Builds a list cell for an ad banner: an image sized to the SortListView's imgWidth by imgHeight,
 * with a white block of title and description beneath it. initViews runs once from the
 * constructor, before bind can be used. bind fills the texts and starts an image download through
 * adapter.adapter.imageLoader. The download reports to an AdItemImageListener, which compares the
 * finished URL against bannerInfo, the field bind sets last, so only the banner bound most
 * recently reaches the image.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ModuleAdItemView extends RelativeLayout {
	private TextView titleView;
	private TextView descrView;
	public LinearLayout textContainer;
	public ImageView imageView;
	final SortListView adapter;
	public BannerInfo bannerInfo;
	
	public ModuleAdItemView(SortListView adapter, Context context) {
		super(context);
		
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout l = new RelativeLayout(context);
		addView(l, lp);
		
		RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(adapter.imgWidth, adapter.imgHeight);
		imgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageView = new ImageView(context);
		// The id 1 is what the text block's BELOW rule points at, so the two values must stay
		// equal.
		imageView.setId(1);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageBitmap(adapter.adapter.defaultIcon.getIcon440x225());
		l.addView(imageView, imgLp);
		
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(0xffffffff);
		
		LayoutParams textLp = new LayoutParams(adapter.imgWidth, LayoutParams.WRAP_CONTENT);
		textLp.addRule(RelativeLayout.BELOW, 1);
		textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.setPadding(0, Utils.getRealPixel2(25), Utils.getRealPixel2(0), Utils.getRealPixel2(25));
		textContainer.setBackgroundDrawable(shape);
		l.addView(textContainer, textLp);
		
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(adapter.imgWidth, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textContainer.addView(titleView, tp);
		
		LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(adapter.imgWidth, LayoutParams.WRAP_CONTENT);
		dp.topMargin = Utils.getRealPixel2(8);
		descrView = new TextView(context);
		descrView.setTextColor(0xff666666);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		descrView.setMaxLines(2);
		descrView.setEllipsize(TextUtils.TruncateAt.END);
		textContainer.addView(descrView, dp);
	}
	
	public void bind(BannerInfo info) {
		if (info != null) {
			titleView.setText(info.title == null ? "" : info.title);
			descrView.setText(info.descr == null ? "" : info.descr);
			
			// The reload is skipped when the new URL equals the image URL of adapter.itemInfo,
			// which is the SortListView's item rather than this view's previous banner; a null
			// anywhere in the chain forces a reload.
			boolean sameUrl = 
					adapter.itemInfo != null &&
					adapter.itemInfo.imageUrl != null &&
					info.imageUrl != null &&
					info.imageUrl.equals(adapter.itemInfo.imageUrl) ? true : false;
			
			if (sameUrl == false) {
				// Resetting to the default icon before the request stops a reused cell from
				// showing the prior banner's picture while the new one loads.
				imageView.setImageBitmap(null);
				imageView.setImageBitmap(adapter.adapter.defaultIcon.getIcon440x225());
				adapter.adapter.imageLoader.dnImg(
						info.imageUrl, 
						Utils.getRealPixel2(adapter.imgHeight),
						new AdItemImageListener(this));
			}
			
			// Set after the request and read by AdItemImageListener when the download finishes; a
			// null info leaves the cell and this field unchanged.
			bannerInfo = info;
		}
	}
}
