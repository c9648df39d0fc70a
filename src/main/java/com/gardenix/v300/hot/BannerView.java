package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * The banners of the cameraman index, stacked one under another at full width. A tap opens the
 * banner's link.
 */
class BannerView extends LinearLayout {
	final CameraIndex220 page;
	private int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(60);

	BannerView(CameraIndex220 page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
	}

	/**
	 * Rebuilds one image per banner.
	 */
	public void setBannerInfos(BannerInfo[] banners) {
		removeAllViews();
		for (int i = 0; i < banners.length; i++) {
			final BannerInfo banner = banners[i];
			final ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(0xffd2d2d2);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (banner.link != null)
						Main.getInstance().openLink(banner.link);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth / 3);
			lp.topMargin = Utils.getRealPixel2(20);
			addView(image, lp);
			if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
				page.imageLoader.dnImg(banner.imageUrl, imageWidth, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String url, int current, int total) {
					}

					@Override
					public void onFinish(String url, String path, Bitmap bitmap) {
						if (bitmap != null)
							image.setImageBitmap(bitmap);
					}
				});
			}
		}
	}
}
