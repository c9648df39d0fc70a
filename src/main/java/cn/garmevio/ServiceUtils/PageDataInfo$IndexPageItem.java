package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

public class PageDataInfo$IndexPageItem
{
	public Link mLink;
	public String text;
	public String text2;
	public String mIcon;
	public TongjiModeInfo mTongjiInfo;
	/**
	 * The colour fields are plain ints and default to 0 when not set.
	 */
	public int textColor;
	public int text2Color;
	public String pointNum;
	public int bgColor;
	public int bgColorOver;
}
