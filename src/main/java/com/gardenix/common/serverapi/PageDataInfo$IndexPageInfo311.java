package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Newer index page layout; randNum is kept as a string.
 */
public class PageDataInfo$IndexPageInfo311 {
	public ArrayList modelItems;

	public TongjiModeInfo mTongjiInfo;
	public Link mSearchLink;
	public String randNum;
	public PageDataInfo$IndexPageItem mTTItem;
}
