package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Index page with one banner module and a list of items.
 */
public class PageDataInfo$IndexPageInfo {
	public Link link;
	public ServiceUtils$BannerMoudleInfo mADItem;
	public ArrayList mItems;
	public TongjiModeInfo mTongjiInfo;
}
