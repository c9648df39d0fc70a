/*
 * Finishes a SellerList2LoadTask by hiding the loading view, scheduling loading to clear, and then
 * appending the new stores or showing a failure toast.
 */
package com.gardenix.v310.pages;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList2ResultTask implements Runnable {
	final SellerList2LoadTask loadTask;
	SellerList2ResultTask(SellerList2LoadTask loadTask, StoreListInfo result) {
		this.loadTask = loadTask;
		this.result = result;
	}
	private final StoreListInfo result;
	
	public void run() {
		loadTask.page.loadingView.setVisibility(View.GONE);
		// The delay keeps page.loading true for another 100 ms after the view is hidden, on
		// success and on failure alike.
		loadTask.page.handler.postDelayed(new SellerList2ResetTask(this), 100);
		if(result == null) {
			Toast.makeText(loadTask.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			loadTask.page.appendStores(result.mStores);
		}
	}
}
