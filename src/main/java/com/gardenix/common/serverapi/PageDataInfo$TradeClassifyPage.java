package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * List of service categories.
 */
public class PageDataInfo$TradeClassifyPage {
	public ArrayList mTradeClassifys;
	public TongjiModeInfo mTongjiInfo;
}
