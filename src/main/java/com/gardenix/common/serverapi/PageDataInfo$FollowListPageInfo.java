package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Base class for follow lists, with sort options and category filters.
 */
public class PageDataInfo$FollowListPageInfo{
	public ArrayList mSorts;// 排序
	public ArrayList mGoodsTypes;// 分类
}
