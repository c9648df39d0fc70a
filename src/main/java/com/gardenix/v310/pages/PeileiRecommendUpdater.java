/*
 * Shows one fetched batch of recommended goods on the page handler. It hides the loading layout,
 * passes any statistics info to the page, and appends non-empty goods to the sort adapter before
 * refreshing the merge adapter. A null goods list ends paging through hasMore. The loading flag is
 * cleared 100 ms later by PeileiRecommendFlagReset rather than at once.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class PeileiRecommendUpdater implements Runnable {
	private final PageDataInfo.GoodsListInfo info;
    final PeileiRecommendTask task;
	PeileiRecommendUpdater(PeileiRecommendTask peileirecommendtask, PageDataInfo.GoodsListInfo pageinfo)
	{
		task = peileirecommendtask;
		info = pageinfo;
	}
	
	public void run(){
		task.page.loadingLayout.setVisibility(View.GONE);
        if (info.mTongjiInfo != null) {
        	task.page.setTongJiInfo(info.mTongjiInfo);
        }
        
        // An empty but non-null list changes neither the adapter nor hasMore.
        if (info.mGoodsInfos == null) {
            task.page.hasMore = false;
        }
        else if (info.mGoodsInfos != null && info.mGoodsInfos.size() > 0) {
        	task.page.sortAdapter.addItem(info.mGoodsInfos);
        	task.page.mergeAdapter.notifyDataSetChanged();
        }
        task.page.handler.postDelayed(new PeileiRecommendFlagReset(this), 100);
	}
}
