/*
 * Applies a fetched category index to the page on its handler and, when the index is not null,
 * starts a background thread for the recommendation load. firstLoad and pull-to-refresh are turned
 * on only when the index has model items. A null index marks the page not ready, passes null to
 * the download listener and shows the failure tip.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;
import com.gardenix.common.serverapi.PageDataInfo;

class ClassifyIndexApplier implements Runnable{
	private final PageDataInfo.CategoryPageInfo310 info;
	final ClassifyIndexLoader loader;
	ClassifyIndexApplier(ClassifyIndexLoader classifyindexloader, PageDataInfo.CategoryPageInfo310 categorypageinfo310)
	{
		loader = classifyindexloader;
		info = categorypageinfo310;
	}
	public void run() {
	     if(info != null)
	     {
	     	if(info.modelItems != null && info.modelItems.size() > 0)
	     	{
	     		// An ongoing pull-to-refresh is finished before the new index is applied.
	     		if(loader.page.refreshableView.getIsRefreshing())
	     			loader.page.refreshableView.finishRefresh(true);
	     		loader.page.firstLoad = true;
	     		loader.page.refreshableView.setRefreshEnabled(true);
	     	} else
	     	{
	     		loader.page.firstLoad = false;
	     		loader.page.refreshableView.setRefreshEnabled(false);
	     	}
	     	loader.page.setPageInfo(info);
	     	loader.page.ready = true;
	     	// The recommendation load starts only after setPageInfo has run and ready is true, so
	     	// it sees the applied index.
	     	new Thread(new ClassifyRecommendLoader(this)).start();
	     	return;
	     } else
	     {
	     	loader.page.ready = false;
	     	loader.page.downloadListener.OnComplete(info);
	     	loader.page.statusTips.showAccessFail();
	     	loader.page.stickySeekBar.setVisibility(View.GONE);
	     	return;
	     }
	 }

}
