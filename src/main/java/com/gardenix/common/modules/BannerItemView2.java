/*
 * Shows one banner image cell in the ModuleTwoImgsInOneRowView grid, starting from the adapter's
 * default placeholder. bindBanner stores the banner link as the image tag, which the owner's
 * shared click listener reads on tap. It restarts the download only when the image URL changes,
 * and BannerImageListener4 sets the bitmap only if the URL still matches.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class BannerItemView2 extends FrameLayout {
	final ModuleTwoImgsInOneRowView owner; 
	ImageView image;
	BannerInfo banner;
	
	public BannerItemView2(ModuleTwoImgsInOneRowView owner, Context context) {
		super(context);
		this.owner = owner;
		initViews(context);
	}
	
	private void initViews(Context context) {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(Utils.getRealPixel2(345), Utils.getRealPixel2(153));
		flp.rightMargin = Utils.getRealPixel2(10);
		flp.bottomMargin = Utils.getRealPixel2(10);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(owner.adapter.defaultIcon.getIcon440x225());
		addView(image, flp);
		
		image.setOnClickListener(owner.itemClickListener);
	}
	
	public void bindBanner(BannerInfo banner) {
		if(banner == null || banner == this.banner)
			return;
		
		image.setTag(banner.link);
		// Counts as changed when no banner was bound yet or either URL is null; a different banner
		// with an equal URL keeps the shown bitmap and starts no download.
		boolean change = this.banner == null || this.banner.imageUrl == null || banner.imageUrl == null || !banner.imageUrl.equals(this.banner.imageUrl);
		if(change) {
			image.setImageBitmap(null);
			image.setImageBitmap(owner.adapter.defaultIcon.getIcon440x225());
			if(banner.imageUrl != null && banner.imageUrl.length() > 0) {
			    owner.adapter.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(345), new BannerImageListener4(this, banner));
			}
		}
		
		this.banner = banner;
	}
}
