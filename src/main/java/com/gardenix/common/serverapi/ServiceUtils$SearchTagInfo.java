package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Search tag groups; the lists are untyped and start null until filled, and totalPageNum gives the
 * page count.
 */
public class ServiceUtils$SearchTagInfo {
	public ArrayList mStyleItems;
	public ArrayList mGoodsTags;
	public ArrayList mSellerTags;
	public TongjiModeInfo mTongjiInfo;
	public int totalPageNum;
}
