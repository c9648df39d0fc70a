package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * One browsing-history thumbnail and its target.
 */
public class PageDataInfo$HistoryInfo {
	public String thumb;
	public String goodId;
	public Link link;
}
