/*
 * Fetches the item's Peilei goods list in run(), then posts a ClassifyPageItemPeileiResultTask to
 * the item's handler, so view changes run on that handler's thread.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

class ClassifyPageItemPeileiTask implements Runnable {
	final ClassifyPageItem item;
	ClassifyPageItemPeileiTask(ClassifyPageItem item) {
		this.item = item;
	}

	public void run() {
		GoodsListInfo listInfo = item.getPeileiRecomments();
		item.handler.post(new ClassifyPageItemPeileiResultTask(this, listInfo));
	}
}
