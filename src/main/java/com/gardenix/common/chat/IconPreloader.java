/*
 * Walks the list positions now on screen and starts an avatar download for each item whose icon
 * URL is not yet in the adapter's cache. stop() ends the walk early, and it also makes the
 * PreloadImageListener callbacks stop updating views.
 */
package com.gardenix.common.chat;

import com.gardenix.utils.Utils;

class IconPreloader implements Runnable {
	final SortAdapter adapter;
	boolean stopped;
	
	IconPreloader(SortAdapter adapter) {
		this.adapter = adapter;
		stopped = false;
	}
	  
	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		if (adapter.listView == null)
			return;
		int firstVisible = adapter.listView.getFirstVisiblePosition();
		int lastVisible = adapter.listView.getLastVisiblePosition();
		for (int pos = firstVisible; pos <= lastVisible; pos++) {
			if (stopped)
				break;
			// A busy adapter, a missing items list or a position past its end causes that position
			// to be skipped, but the loop goes on.
			if (adapter.items == null || adapter.items.size() <= pos || adapter.isBusy)
				continue;
			SortItemInfo info = adapter.items.get(pos);
			if (info == null || info.iconUrl == null)
				continue;
			if (adapter.iconCache.get(info.iconUrl) != null)
				continue;
			adapter.imageLoader.dnImg(info.iconUrl, Utils.getRealPixel2(114), new PreloadImageListener(this));
		}
	}
}
