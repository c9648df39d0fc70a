package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$FAQPageInfo
{
	public String title;
	/**
	 * Raw list of FAQ items; it stays null until something assigns it.
	 */
	public ArrayList mFAQItems;
	public TongjiModeInfo mTongjiInfo;

}
