package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Service category entry.
 */
public class PageDataInfo$TradeClassifyItem {
	// "服务ID"
	public String serviceId;
	// "服务名称"
	public String serviceName;
	// "服务icon"
	public String icon;
	// "服务详情"
	public String describe;

	public String name;

	public Link link;
}
