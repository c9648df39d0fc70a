/*
 * Builds one tile of a horizontal goods strip. Each tile is a light grey box whose size comes from
 * the screen width, with a square picture at the right and a one-line title over a two-line
 * description at the left. GoodsShowPartListView creates tiles, gives them a click listener and
 * tag, and calls bind with each banner. bind fills the text and starts a download whose result
 * goes to BannerImageListener5 with this tile. The tile size is written into the parent's
 * itemWidth and itemHeight, which bind also reads as the download size.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class GoodsShowPartItemView extends RelativeLayout {
	private TextView titleView;
	private TextView descrView;
	public ImageView image;
	public BannerInfo banner;
	/**
	 * Parent supplies the adapter's placeholder icon and image loader and holds the shared tile
	 * size.
	 */
	final GoodsShowPartListView parent;
	
	public GoodsShowPartItemView(GoodsShowPartListView parent, Context context) {
		super(context);
		this.parent = parent;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams lp1;
		LinearLayout.LayoutParams lp2;
		
		// two items side by side, keeping a 345:160 aspect ratio
		parent.itemWidth = (Utils.getScreenW() - Utils.getRealPixel2(30)) / 2;
		// Example: a 720-wide screen where getRealPixel2(30) gives 30 yields itemWidth (720 - 30)
		// / 2 = 345 and itemHeight 345 * 160 / 345 = 160. Every tile overwrites these parent
		// fields with the same values, since they depend only on screen width.
		parent.itemHeight = parent.itemWidth * 160 / 345;
		lp1 = new RelativeLayout.LayoutParams(parent.itemWidth, parent.itemHeight);
		RelativeLayout linearLayout1 = new RelativeLayout(context);
		addView(linearLayout1, lp1);
		linearLayout1.setBackgroundColor(0xfff9f9f9);		

		lp1 = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		lp1.addRule(ALIGN_PARENT_RIGHT);
		lp1.addRule(CENTER_VERTICAL);
		lp1.rightMargin = Utils.getRealPixel2(15);
		image = new ImageView(context);
		// Id 1 anchors the LEFT_OF rule so the text column stops at the picture.
		image.setId(1);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(parent.adapter.defaultIcon.getIcon250x250());
		linearLayout1.addView(image, lp1);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(LEFT_OF, 1);
		lp1.addRule(ALIGN_PARENT_TOP);
		lp1.addRule(ALIGN_PARENT_LEFT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(18), Utils.getRealPixel2(12), Utils.getRealPixel2(8));
		linearLayout1.addView(layout, lp1);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		layout.addView(titleView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(3);
		descrView = new TextView(context);
		descrView.setTextColor(0xff666666);
		descrView.setLineSpacing(Utils.getRealPixel2(8), 1);
		descrView.setMaxLines(2);
		descrView.setEllipsize(TextUtils.TruncateAt.END);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		layout.addView(descrView, lp2);		
	}

	/**
	 * Does nothing for null or for the same banner object already shown. Text is replaced on each
	 * change. The picture is reset and downloaded only when the new URL differs from the previous
	 * banner's, and a null or empty URL starts no download.
	 */
	public void bind(BannerInfo bannerInfo) {
		if (bannerInfo != null && banner != bannerInfo) {
			titleView.setText(bannerInfo.title == null ? "" : bannerInfo.title);
			descrView.setText(bannerInfo.descr == null ? "" : bannerInfo.descr);
			// Equal only when both URLs are non-null and match; the first bind has no banner and
			// counts as different.
			boolean equal = banner != null && banner.imageUrl != null && bannerInfo.imageUrl != null && bannerInfo.imageUrl.equals(banner.imageUrl) ? true : false;
			if (!equal) {
				if (bannerInfo.imageUrl == null || bannerInfo.imageUrl.length() <= 0) {
				} else {
					image.setImageBitmap(null);
					image.setImageBitmap(parent.adapter.defaultIcon.getIcon250x250());		
					// Download is requested at itemWidth, the tile width.
					parent.adapter.imageLoader.dnImg(bannerInfo.imageUrl, parent.itemWidth, new BannerImageListener5(this, bannerInfo));
				}
			}
			// Stored after the comparison so the next bind compares against this banner.
			banner = bannerInfo;
		}
	}
}
