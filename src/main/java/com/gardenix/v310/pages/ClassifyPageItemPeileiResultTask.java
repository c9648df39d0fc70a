/*
 * Applies a fetched goods list to a ClassifyPageItem. It pads short lists, hands them to the
 * item's sort adapter, sets hasMore and the spacer height, then hides the progress bar.
 * ClassifyPageItemPeileiTask builds it and posts it to the item's handler.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ClassifyPageItemPeileiResultTask implements Runnable {
	final ClassifyPageItemPeileiTask task;
	ClassifyPageItemPeileiResultTask(ClassifyPageItemPeileiTask task, GoodsListInfo listInfo) {
		this.task = task;
		this.info = listInfo;
	}
	private final GoodsListInfo info;

	public void run() {
		if(info != null) {
			if(info.mGoodsInfos != null && info.mGoodsInfos.size() > 0) {
				// With one to three goods, columnIndex keeps the real count, and placeholders
				// numbered from that count fill the list to four. For example, two goods get
				// placeholders "2" and "3", and columnIndex is 2. The padding is added to info's
				// own list.
				if(info.mGoodsInfos.size() < 4) {
					task.item.columnIndex = info.mGoodsInfos.size();
					// fill up to four entries with placeholder goods
					for(int i = info.mGoodsInfos.size(); i < 4 ; i++) {
						GoodsInfo goodsInfo = new GoodsInfo();
						goodsInfo.goodsId = i + "";
						goodsInfo.goodsName = i + "";
						info.mGoodsInfos.add(goodsInfo);
					}
				} else {
					task.item.columnIndex = 0;
				}
				task.item.sortAdapter.setItemInfo(info.mGoodsInfos, task.item.columnIndex);
				// The count here includes padding, so any padded list has four entries and clears
				// hasMore. Only ten or more entries set hasMore and shrink the spacer to 1.
				if(info.mGoodsInfos.size() < 10) {
					task.item.hasMore = false;
					task.item.spacerView.setMinimumHeight(Utils.getRealPixel2(60));
				} else {
					task.item.hasMore = true;
					task.item.spacerView.setMinimumHeight(Utils.getRealPixel2(1));
				}
			} else {
				// An empty or null list resets the adapter to empty with column 0 and leaves
				// hasMore and the spacer as they were.
				task.item.sortAdapter.setItemInfo(new ArrayList<GoodsInfo>(), 0);
			}
		} else {
			task.item.sortAdapter.setItemInfo(new ArrayList<GoodsInfo>(), 0);
		}
		// This runs on every path, so the progress bar is hidden even when nothing arrived.
		if (task.item.progressBar.getVisibility() == View.VISIBLE) {
			task.item.progressBar.setVisibility(View.GONE);
		}
	}
}
