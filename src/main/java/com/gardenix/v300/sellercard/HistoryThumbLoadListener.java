/*
 * Routes a finished thumbnail download to the history items whose HistoryInfo.thumb equals the
 * download key.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.gardenix.common.serverapi.PageDataInfo.HistoryInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class HistoryThumbLoadListener implements OnDnImgListener {

	final ConsumerHomePage page;

	HistoryThumbLoadListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onFinish(String key, String filePath, Bitmap bitmap) {
		int count = page.historyContainer.getChildCount();
		// Every matching child is updated, not just the first, so two items sharing one thumbnail
		// URL both get the bitmap; children that are not ImageViews are skipped.
		for (int i = 0; i < count; ++i) {
			View child = page.historyContainer.getChildAt(i);
			if (child.getTag() != null && child.getTag() instanceof HistoryInfo) {
				HistoryInfo info = (HistoryInfo) child.getTag();
				if (info.thumb.equals(key)) {
					if (child instanceof ImageView) {
						((ImageView)child).setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	@Override
	public void onProgress(String key, int cur, int total) {

	}

}
