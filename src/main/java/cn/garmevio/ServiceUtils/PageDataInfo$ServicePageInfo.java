package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$ServicePageInfo
{
	/**
	 * Raw list of services; it is null until assigned.
	 */
	public ArrayList mServiceItems;
	public TongjiModeInfo mTongjiInfo;
}
