package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Raw list of reviews; it is null until set.
 */
public class PageDataInfo$ReviewPageInfo
{
	public String tilte;
	public ArrayList mReviews;
	public TongjiModeInfo mTongjiInfo;
}
