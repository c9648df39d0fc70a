package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

public class PageDataInfo$WaiPaiItem
{
	/**
	 * Counts and budget are Strings; iconBg is an int colour with a default of 0.
	 */
	public boolean isFinish;
	public String nickname;
	public String title;
	public String startTime;
	public String eventId;
	public String iconTxt;
	public String joinNum;
	public String budget;
	public Link mLink;
	public int iconBg;
	public String coverImg;
	public TongjiModeInfo mTongjiInfo;
}
