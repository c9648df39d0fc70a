package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Order action button; type and request say which action to send.
 */
public class PageDataInfo$TradeBottonInfo {
	public String title;
	public int type;
	public Link url;
	public String request;
}
