package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Newer category page layout that keeps its own fields and does not extend CategoryPageInfo.
 */
public class PageDataInfo$CategoryPageInfo310 {
	public String pageTitle;

	public ArrayList allTypes;
	public ArrayList modelItems;

	public PageDataInfo$IndexPageItem mCustomItem; // 约院定制item

	public Link mSearchLink;
}
