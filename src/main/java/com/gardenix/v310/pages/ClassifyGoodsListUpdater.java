/*
 * Applies one fetched goods list to a ClassifyPageItem on the page's handler. On the first
 * screening info it wires both seek bars and decides whether the list bar is pinned. It then
 * either fills the sort adapter, padding short lists to four entries, or picks between an
 * empty-content tip and an empty adapter. The choice depends on the page flags firstLoad,
 * needRefresh, pinned and filtered, which this runnable both reads and changes, so each result
 * depends on what earlier runs left there. A null list shows the access-failure tip only while the
 * page is not yet ready.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

class ClassifyGoodsListUpdater implements Runnable {
	private final PageDataInfo.GoodsListInfo info;
	final ClassifyPageItem page;
ClassifyGoodsListUpdater(ClassifyPageItem classifypageitem, PageDataInfo.GoodsListInfo goodslistinfo)
	 {
	 	page = classifypageitem;
	 	info = goodslistinfo;
	 }

	public void run() {
		if(info != null)
		{
			if(info.mScreeningInfo != null)
			{
				// screeningInfo is stored only once, so later lists keep the seek bars wired from
				// the first screening info.
				if(page.screeningInfo == null) {
					page.screeningInfo = info.mScreeningInfo;
	                page.listSeekBar.setInfo(page.screeningInfo);
	                page.listSeekBar.setSeekBarListener(page.seekBarClickListener);
	                page.stickySeekBar.setInfo(page.screeningInfo);
	                page.stickySeekBar.setSelectListener(page.selectOptionListener);
					// pinned needs a filter item and a sort info that both have non-empty
					// subItems; if either is missing or empty, pinned stays false.
					if(info.mScreeningInfo.mFilterItem != null && info.mScreeningInfo.mGoodsSortInfo != null && info.mScreeningInfo.mFilterItem.subItems != null && info.mScreeningInfo.mFilterItem.subItems.size() > 0 &&
							info.mScreeningInfo.mGoodsSortInfo.subItems != null && info.mScreeningInfo.mGoodsSortInfo.subItems.size() > 0)
						page.pinned = true;
					else
						page.pinned = false;
				}
				
				if(info.mGoodsInfos != null && info.mGoodsInfos.size() > 0) {
					// With three goods, columnIndex becomes 3 and one placeholder with id and name
					// "3" is appended, giving four; the list inside info is changed in place.
					if(info.mGoodsInfos.size() < 4) {
						// pad the list with placeholder items up to four
						page.columnIndex = info.mGoodsInfos.size();
		                for (int j = info.mGoodsInfos.size(); j < 4; j++) {
		                    PageDataInfo.GoodsInfo goodsInfo = new PageDataInfo.GoodsInfo();
		                    goodsInfo.goodsId = "" + j;
		                    goodsInfo.goodsName = "" + j;
		                    info.mGoodsInfos.add(goodsInfo);
		                }
		            } else {
		            	page.columnIndex = 0;
					}
					
					page.sortAdapter.setItemInfo(info.mGoodsInfos, page.columnIndex);
					if(page.pinned) {
						page.listSeekBar.setVisibility(View.VISIBLE);
					}
					
					// The count includes placeholders, so any padded list ends paging; ten or more
					// items leave hasMore true for the next load.
					if(info.mGoodsInfos.size() < 10) {
		                page.hasMore = false;
		                page.spacerView.setMinimumHeight(Utils.getRealPixel2(60));
					} else {
		                page.hasMore = true;
		            }
					page.needRefresh = false;
					page.statusTips.hide();
				} else {
					page.hasMore = false;
					if(page.pinned) {
						page.listSeekBar.setVisibility(View.VISIBLE);
					}
					// When firstLoad is false and a refresh is pending on an unpinned page, the
					// empty-content tip replaces the list and filtered is set; otherwise the
					// adapter is emptied and the tips are hidden.
					if(!page.firstLoad) {
						if(page.needRefresh && !page.pinned) {
							page.stickySeekBar.setVisibility(View.GONE);
							page.statusTips.showNoContent("暂无内容");
							page.filtered = true;
							page.needRefresh = false;
						} else {
							page.sortAdapter.setItemInfo(new ArrayList(), 0);
							page.statusTips.hide();
						}
					} else {
						 page.sortAdapter.setItemInfo(new ArrayList(), 0);
					}
				}
			} else {
				page.hasMore = false;
				// A previous filtered empty result drops the pinned state, which also affects the
				// needRefresh check below.
				if(page.filtered) {
					page.pinned = false;
					page.listSeekBar.setVisibility(View.GONE);
				}
				if(page.needRefresh && !page.pinned && !page.firstLoad) {
					page.stickySeekBar.setVisibility(View.GONE);
					page.statusTips.showNoContent("暂无内容");
			        page.filtered = true;
					page.needRefresh = false;
				} else {
					// Without a divider only the tips are hidden.
					if(page.dividerView != null) {
						page.mergeAdapter.removeView(page.dividerView);
						page.mergeAdapter.notifyDataSetChanged();
					}
					page.statusTips.hide();
				}
			}
		} else {
			// Once ready, a failed list load keeps the current content instead of showing the
			// failure tip.
			if(!page.ready) {
				page.statusTips.showAccessFail();
			}
		}
	}
 }
