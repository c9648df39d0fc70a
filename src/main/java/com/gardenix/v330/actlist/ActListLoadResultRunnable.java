package com.gardenix.v330.actlist;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * 加载结果处理,并且显示
 * */
class ActListLoadResultRunnable implements Runnable{
	final ActListLoadRunnable task;
	
	private final PageDataInfo.GoodsListInfo listInfo;
	
	ActListLoadResultRunnable(ActListLoadRunnable task, PageDataInfo.GoodsListInfo data) {
		this.task = task;
		this.listInfo = data;
	}
	
	public void run(){
		task.page.listView.getFooterView().setVisibility(View.GONE);
		
		// A page loads while the list, not the tips, is shown; tips shown now mean a refresh was
		// asked for meanwhile. It starts now, in place of adding rows to the list it replaces.
		if(task.page.statusTips.getVisibility() == View.VISIBLE) {
			task.page.loading = false;
			task.page.refreshData();
			return;
		}
		
		// Delay keeps loading true briefly so scroll events raised by the new rows do not start
		// another load at once.
		task.page.handler.postDelayed(new ActListResetLoadingRunnable(this), 100);
		
		// A null result means the fetch failed; the rows already shown are kept.
		if(listInfo == null) {
			Toast.makeText(task.page.getContext(), "加载失败", 1).show();
		} else {
			task.page.listView.addItems(listInfo.mGoodsInfos);
		}
    }
}
