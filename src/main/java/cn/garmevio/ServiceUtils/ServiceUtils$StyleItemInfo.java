package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

public class ServiceUtils$StyleItemInfo
{
	public String name;
	public String styleId;
	/**
	 * mLink starts as a fresh object; mTongjiInfo starts null.
	 */
	public Link mLink = new Link();
	public TongjiModeInfo mTongjiInfo;
}
