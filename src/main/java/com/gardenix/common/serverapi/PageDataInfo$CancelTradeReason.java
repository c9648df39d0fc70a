package com.gardenix.common.serverapi;

/**
 * Cancel reason lists, one per order kind; cancelType on the order chooses which list to use.
 */
public class PageDataInfo$CancelTradeReason {
	public String[] serviceResons;
	public String[] activityResons;
	public String[] postResons;
}
