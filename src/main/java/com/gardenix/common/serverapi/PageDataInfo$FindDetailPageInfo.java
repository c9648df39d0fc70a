package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Discovery detail page; totalLike is an int next to likeUnit, the text for its unit.
 */
public class PageDataInfo$FindDetailPageInfo {
	public PageDataInfo$BaseItemInfo videoInfo;
	public String userIcon;
	public String userName;
	public String title;
	public String date;
	public PageDataInfo$ShareInfo shareInfo;
	public boolean hasLiked;
	public int totalLike;
	public String likeUnit;
	public ArrayList modelItems;
	public String pageTitle;
	public TongjiModeInfo mTongjiInfo;
}
