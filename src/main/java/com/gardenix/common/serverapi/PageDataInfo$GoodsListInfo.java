package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Product list page; isRecommendData marks a list of recommendations rather than direct results.
 */
public class PageDataInfo$GoodsListInfo {
	public String title;
	public ArrayList mGoodsInfos;
	public String tips;
	public PageDataInfo$ShareInfo mShareInfo;
	public boolean isRecommendData; // 是否是推荐列表
	public PageDataInfo$ScreeningInfo mScreeningInfo;
	public TongjiModeInfo mTongjiInfo;
	public ArrayList queryLists;
}
