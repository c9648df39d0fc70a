/*
 * Caches each preloaded avatar under its URL. It then scans the list's visible child views and,
 * for each SortItemView whose item has that icon URL, posts a ViewImageUpdater to the adapter's
 * handler. The scan stops once the preloader is stopped, and views are skipped while the adapter
 * is busy.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PreloadImageListener implements OnDnImgListener {
	final IconPreloader preloader;
	
	PreloadImageListener(IconPreloader preloader) {
		this.preloader = preloader;
	}
	
	@Override
	public void onProgress(String url, int progress, int maxProgress) {
	}

	@Override
	public void onFinish(String imgUrl, String imgPath, Bitmap bmp) {
		preloader.adapter.iconCache.put(imgUrl, bmp);
		if (preloader.adapter.listView.getChildCount() <= 0)
			return;
		for (int i = 0; i < preloader.adapter.listView.getChildCount(); i++) {
			if (preloader.stopped)
				break;
			View view = preloader.adapter.listView.getChildAt(i);
			if (view instanceof SortItemView) {
				if (preloader.adapter.isBusy)
					continue;
				SortItemView item = (SortItemView)view;
				String iconUrl = item.item.iconUrl;
				// Matching by URL gives the bitmap only to rows still bound to that icon; stopped
				// is checked once more just before posting.
				if (iconUrl != null && iconUrl.equals(imgUrl) && !preloader.stopped)
					preloader.adapter.handler.post(new ViewImageUpdater(this, item, bmp));
			}
		}
	}
}
