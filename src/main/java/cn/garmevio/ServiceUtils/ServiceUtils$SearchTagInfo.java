package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class ServiceUtils$SearchTagInfo
{
	public ArrayList mStyleItems;
	public TongjiModeInfo mTongjiInfo;
	/**
	 * The page total is an int that defaults to 0.
	 */
	public int totalPageNum;
}
