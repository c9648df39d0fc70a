package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * The pictures of an InformationCard profile: square thumbnails three to a row, loaded through
 * the page's image loader.
 */
class PicGridView extends LinearLayout {
	private static final int COLUMNS = 3;
	final InformationCard page;

	PicGridView(InformationCard page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces the shown pictures with images, a list of ImageStore.ImageInfo.
	 */
	void setImages(ArrayList images) {
		removeAllViews();
		int spacing = Utils.getRealPixel2(10);
		int size = (Utils.getScreenW() - Utils.getRealPixel2(20) - spacing * (COLUMNS + 1)) / COLUMNS;
		LinearLayout row = null;
		for (int i = 0; i < images.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams.topMargin = spacing;
				addView(row, rowParams);
			}
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = spacing;
			final ImageView image = new ImageView(getContext());
			image.setScaleType(ScaleType.CENTER_CROP);
			image.setBackgroundColor(0xfff2f2f2);
			row.addView(image, params);

			ImageStore.ImageInfo info = (ImageStore.ImageInfo) images.get(i);
			if (info.thumb != null) {
				page.imageLoader.dnImg(info.thumb, size, new DnImg.DnImgListener() {
					@Override
					public void loadImg(Bitmap bitmap, String url, Object obj) {
						if (bitmap != null) {
							image.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
	}
}
