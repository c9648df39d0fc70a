package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * 后台加载推荐商品，加载到后交给界面线程显示
 */
class PeileiRecommendTask implements Runnable {
    final ClassifyPageItem page;
    PeileiRecommendTask(ClassifyPageItem pageitem) {
    	page = pageitem;
    }
    
    /**
     * Runs on a worker thread; only the result hand-off touches views, through the page handler.
     */
    public void run(){
    	PageDataInfo.GoodsListInfo pageinfo = page.getPeileiRecomments();
		// The loading flag is raised while the result is handed off; a null result clears it
		// again on the page handler.
		page.loading = true;
		if(pageinfo != null) {
			page.handler.post(new PeileiRecommendUpdater(this, pageinfo));
        } else {
			page.handler.post(new Runnable() {
				public void run() {
					page.loading = false;
				}
			});
        }
    }
}
