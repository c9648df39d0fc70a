package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

/**
 * A single review entry; finishTime is an unparsed String.
 */
public class PageDataInfo$ReviewInfo
{
	public String userName;
	public String finishTime;
	public String icon;
	public TongjiModeInfo mTongjiInfo;
}
