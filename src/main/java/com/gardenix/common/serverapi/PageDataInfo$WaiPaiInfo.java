package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Outdoor shoot event list.
 */
public class PageDataInfo$WaiPaiInfo {
	public String title;
	public ArrayList mItems;

	public TongjiModeInfo mTongjiInfo;
}
