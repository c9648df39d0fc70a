/*
 * Applies a next-page goods result on the page's handler. It hides the list footer and schedules
 * the reset of the loading flag 100 ms later. It then shows a failure toast for a null result, or
 * appends the goods to the list.
 */
package com.gardenix.v320.searchresult;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ActGoodsResultTask implements Runnable {
	final ActLoadGoodsTask loadTask;
	private final PageDataInfo.GoodsListInfo goodsListInfo;

	ActGoodsResultTask(ActLoadGoodsTask task, PageDataInfo.GoodsListInfo info) {
		loadTask = task;
		goodsListInfo = info;
	}

	@Override
	public void run() {
		loadTask.actPage.listView.getFooterView().setVisibility(View.GONE);
		// The reset of loading is deferred through ActGoodsLoadingResetTask, which also starts any
		// refresh requested in the meantime.
		loadTask.actPage.handler.postDelayed(new ActGoodsLoadingResetTask(this), 100L);
		if (goodsListInfo == null) {
			Toast.makeText(loadTask.actPage.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			loadTask.actPage.listView.addItems(goodsListInfo.mGoodsInfos);
		}
	}
}
