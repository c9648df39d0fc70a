package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

public class PageDataInfo$QuotesInfo
{
	public String tipContent;
	public String tipTitle;
	public String title;
	public String status;
	public String reviewBtn;
	public String mPayBtn;
	public Link mPayLink;
	public String cancelBtn;
	/**
	 * statusColor is an int colour that goes with statusBtn.
	 */
	public String statusBtn;	//状态按钮显示文本
	public int statusColor;
	public ArrayList mQuoteUsers;
	public TongjiModeInfo mTongjiInfo;
}
