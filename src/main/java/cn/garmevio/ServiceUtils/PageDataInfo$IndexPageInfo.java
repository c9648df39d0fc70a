package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$IndexPageInfo
{
	/**
	 * Raw list of index entries; it is null until assigned.
	 */
	public ArrayList mItems;
	public TongjiModeInfo mTongjiInfo;
}
