/*
 * Delivers a finished thumbnail download to the photo grid, whose rows are LinearLayouts of image
 * cells tagged with their ImageInfo.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ImageThumbLoadListener implements OnDnImgListener {

	final ConsumerHomePage page;

	ImageThumbLoadListener(ConsumerHomePage page) {
		this.page = page;
	}

	
	@Override
	public void onFinish(String key, String filePath, Bitmap bitmap) {
		int rowCount = page.photoGrid.getChildCount();
		for (int i = 0; i < rowCount; ++i) {
			View child = page.photoGrid.getChildAt(i);
			if (child instanceof LinearLayout) {
				int colCount = ((LinearLayout)child).getChildCount();
				for (int j = 0; j < colCount; ++j) {
					View col = ((LinearLayout)child).getChildAt(j);
					if (col.getTag() != null && col.getTag() instanceof ImageInfo) {
						ImageInfo info = (ImageInfo) col.getTag();
						if (info.thumb.equals(key)) {
							if (col instanceof ImageView) {
								((ImageView)col).setImageBitmap(bitmap);
								// The break leaves only the current row, so each row updates at
								// most its first matching cell while every row is still searched.
								// With the same thumb in rows 0 and 2, both rows get the bitmap.
								break;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onProgress(String key, int cur, int total) {

	}

}
