package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class ServiceUtils$SearchPageInfo
{
	public ArrayList items;
	/**
	 * countNum is stored apart from the items list and is not checked against its size.
	 */
	public int countNum;
	public String recommendName;
	public ArrayList mRecommendUsers;
	public TongjiModeInfo mTongjiInfo;
	public int resultCode;
}
