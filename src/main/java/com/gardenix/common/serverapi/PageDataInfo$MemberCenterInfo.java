package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Member centre data; rate is the member level, stored as a float.
 */
public class PageDataInfo$MemberCenterInfo {
	public String title;
	public String userName;
	public String userIcon;
	public float rate; // 等级
	public String memTitle;
	public String memDescr1;
	public String memDescr2;
	public String memDescr3;
	public String memDescr4;
	public String memDescr5;

	public String leftIcon;
	public String totalPoints;
	public String pointsTitle;
	public String curPoints;
	public String rightIcon;
	public PageDataInfo$IndexPageItem mPointsItem; // 充值按钮 充值
	public PageDataInfo$IndexPageItem mPointsRuleItem; // 查看积分规则
	public ArrayList mBannerInfos;// 底部banner
	public Link pointMore;
	
	public ArrayList mGetPonitsItems; // 获取积分方式
	public PageDataInfo$ShareInfo mShareInfo;
	public String mTopicName; // 话题名称
	public Link mTopicMoreUrl;
}
