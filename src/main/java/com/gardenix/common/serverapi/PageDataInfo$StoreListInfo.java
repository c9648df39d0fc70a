package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Store list page; same layout as GoodsListInfo, but holds stores.
 */
public class PageDataInfo$StoreListInfo {
	public String title;
	public ArrayList mStores;
	public PageDataInfo$ShareInfo mShareInfo;
	public boolean isRecommendData;
	public PageDataInfo$ScreeningInfo mScreeningInfo;
	public TongjiModeInfo mTongjiInfo;
}
