package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$WaiPaiInfo
{
	public String title;
	/**
	 * Raw list of items; it is null until assigned.
	 */
	public ArrayList mItems;
	public TongjiModeInfo mTongjiInfo;
}
