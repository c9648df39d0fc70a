/*
 * Applies a next-page store result on the seller page's handler. It hides the loading layout and
 * schedules the reset of the loading flag 100 ms later. It then shows a failure toast for a null
 * result, or adds the stores to the page.
 */
package com.gardenix.v320.searchresult;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerStoresResultTask implements Runnable {
	final SellerLoadStoresTask loadTask;
	private final PageDataInfo.StoreListInfo storeListInfo;

	SellerStoresResultTask(SellerLoadStoresTask task, PageDataInfo.StoreListInfo info) {
		loadTask = task;
		storeListInfo = info;
	}

	@Override
	public void run() {
		loadTask.sellerPage.loadingLayout.setVisibility(View.GONE);
		// The reset of loading is deferred through SellerLoadingResetTask, which also starts any
		// refresh requested in the meantime.
		loadTask.sellerPage.handler.postDelayed(new SellerLoadingResetTask(this), 100L);
		if (storeListInfo == null) {
			Toast.makeText(loadTask.sellerPage.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			loadTask.sellerPage.addStores(storeListInfo.mStores);
		}
	}
}
