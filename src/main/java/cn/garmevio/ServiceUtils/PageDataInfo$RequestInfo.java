package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

//实体类
public class PageDataInfo$RequestInfo
{
	/**
	 * The count is stored apart from mRequests and is not kept in step with the list size.
	 */
	public int requestCount;
	public ArrayList mRequests;
	public TongjiModeInfo mTongjiInfo;
}
