package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Profile page data for a buyer; the Link and info fields stay null unless the response sets them.
 */
public class PageDataInfo$BuyerHomePageInfo {
	public String title;
	public String userId;
	public String icon;
	public String shareTitle;
	public String imgTitle;
	public ArrayList mImgs;
	public String location;
	public String intro; // 用户介绍
	public String historyTitle;
	public ArrayList mHistorys;
	public String pointsTitle;
	public String pointsNum;
	public String pointsUnit;
	public String pointsIcon;
	public Link mMemberLink;
	public PageDataInfo$SellerLevel mBuyerLevel;
	public Link mHistroyLink;
	public PageDataInfo$ShareInfo mShareInfo;
	public PageDataInfo$TextIntroCtro mChatBtn;
	public TongjiModeInfo mTongjiInfo;
	/**
	 * Photographer-centre data attached to the buyer page.
	 */
	public PageDataInfo$Photography mBuyerRecord; // 摄影师个人中心相关数据
}
