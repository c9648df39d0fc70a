package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * A style entry; mLink starts as a new Link, while mTongjiInfo starts null.
 */
public class ServiceUtils$StyleItemInfo {
	public String styleId;
	public String name;
	public Link mLink = new Link();
	public TongjiModeInfo mTongjiInfo;
}
