package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Review list page.
 */
public class PageDataInfo$ReviewPageInfo {
	public String tilte;
    public ArrayList mReviews;
	public TongjiModeInfo mTongjiInfo;
}
