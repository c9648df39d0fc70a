package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$CommentPageInfo
{
	public String title;
	/**
	 * Raw list of comments; entries are not typed or checked in this class.
	 */
	public ArrayList mComments;
	public TongjiModeInfo mTongjiModeInfo;
}
