/*
 * Renders one tile of a horizontal scroll row. It holds an image sized by the owning row's
 * imgWidth and imgHeight, plus a hidden grey panel with centered two-line text. When the tile is
 * the row's trailing "more" tile, the panel takes the image's place. setInfo shows the adapter's
 * default icon and starts a download, and ScrollItemImageListener later swaps in the real bitmap.
 * setMoreMode switches between the image and the panel.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ScrollSmallImgItemView extends RelativeLayout {
	final ScrollSmallImgView owner;
	/**
	 * Public so ScrollItemImageListener can set the downloaded bitmap and compare the url against
	 * info.imageUrl.
	 */
	public ImageView image;
	public BannerInfo info;
	private RelativeLayout overlay;

	public ScrollSmallImgItemView(ScrollSmallImgView owner, Context context) {
		super(context);
		this.owner = owner;
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		RelativeLayout.LayoutParams lp;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = new RelativeLayout(context);
		addView(layout, lp);
		
		// The size comes from the owner when the tile is built, so changing the owner's values
		// later does not resize existing tiles.
		lp = new RelativeLayout.LayoutParams(owner.imgWidth, owner.imgHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		image = new ImageView(context);
		image.setId(1);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default icon stays in place until a download finishes.
		image.setImageBitmap(owner.adapter.defaultIcon.getIcon250x250());
		layout.addView(image, lp);
		
		// The panel is narrower than the image (160 against 300 units) but has the same height.
		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), owner.imgHeight);
		overlay = new RelativeLayout(context);
		overlay.setId(0x102);
		overlay.setVisibility(View.GONE);
		overlay.setBackgroundColor(0xffF2F2F2);
		layout.addView(overlay, lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView moreTxt = new TextView(context);
		moreTxt.setId(0x315);
		moreTxt.setTextSize(14);
		moreTxt.setGravity(Gravity.CENTER);
		moreTxt.setText("查看\n更多");
		moreTxt.setLineSpacing(15.0f, 1.0f);
		moreTxt.setTextColor(0xff666666);
		overlay.addView(moreTxt, lp);
		overlay.setVisibility(View.GONE);
	}
	public void setInfo(BannerInfo info) {
		// Null info leaves both the tile and its stored info unchanged.
		if (info == null)
			return;
		boolean sameInfo = false;
		if (owner.itemInfo != null)	
			if (owner.itemInfo.imageUrl != null && info.imageUrl != null && info.imageUrl.equals(owner.itemInfo.imageUrl))
				sameInfo = true;
		if (!sameInfo) {
			// When the image differs, the old bitmap is cleared and the default icon is shown
			// while the new one downloads; a null or empty url leaves the default icon in place.
			image.setImageBitmap(null);
			image.setImageBitmap(owner.adapter.defaultIcon.getIcon250x250());
			if (info.imageUrl != null && info.imageUrl.length() > 0)
				owner.adapter.imageLoader.dnImg(info.imageUrl, Utils.getRealPixel2(owner.imgHeight), new ScrollItemImageListener(this));
		}
		// ScrollItemImageListener compares each finished url against this field.
		this.info = info;
	}
	
	/**
	 * true shows the image and hides the panel; false does the reverse, which is how the trailing
	 * "more" tile is shown.
	 */
	public void setMoreMode(boolean bNormalMode) {
		if (bNormalMode) {
			image.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.GONE);
			overlay.setVisibility(View.VISIBLE);
		}
	}
}
