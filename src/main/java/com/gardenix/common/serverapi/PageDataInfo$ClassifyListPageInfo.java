package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Classification list page data with a search entry.
 */
public class PageDataInfo$ClassifyListPageInfo {
	public String title;
	public ArrayList mItems;
	public Link mSearchLink;

	public TongjiModeInfo mTongjiInfo;
}
