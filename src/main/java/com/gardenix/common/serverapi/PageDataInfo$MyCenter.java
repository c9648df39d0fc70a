package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Data for the "my" centre; the counts are strings, ready to display.
 */
public class PageDataInfo$MyCenter {
	public String icon;
	public String userId;
	public String userName;

	public String pointsNum; // 积分
	public String pointsUnit; // 单位
	public String pointsIcon; // 充值icon

	public String locationId;
	public String locationName; // 所选的城市中文名称
	public ArrayList mTraderBtns; // 交易详细分类
	public String orderNum;// 交易提醒
	public String codeNum; // 二维码提醒
	public String mMemberNum;
	public PageDataInfo$TextIntroCtro mSellerInfo;

	public PageDataInfo$TextIntroCtro settingTips;
	public Link mConsultLink; // 底部咨询按钮
	public Link mIndexLink; // 个人主页事件
	public Link mFollowLnik;// 悦者 关注我的
	public Link mOrderLink; // 订单管理事件
	public Link mCodeLink; // 取货码事件
	public Link mSettingLink;//设置中心
	public Link mMemberLink;
	public Link mTradeLink; // 我的交易事件
	public PageDataInfo$TextIntroCtro bindTips; // 底部的我要约单身的描述
	public Link mWalletLink; // 钱 包按钮
	public String tradeNum; // 交易数量
	
	

}
