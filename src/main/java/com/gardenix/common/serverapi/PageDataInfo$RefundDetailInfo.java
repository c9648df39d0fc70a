package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Refund progress page; mProcesses holds the steps in order.
 */
public class PageDataInfo$RefundDetailInfo {
	public String title;
	public String orderSN;
	public String actStage;
	public String goodsDesc;
	public Link mConsultLink;// 咨询按钮
	public String mGoodsTitle;
	public String mGoodsThumb;
	public PageDataInfo$UserInfo mSelleriInfo;
	public String priceTitle;
	public String price;
	public int refundStatus;
	public String refundPrice;
	public String refundPriceTitle;

	public PageDataInfo$TextIntroCtro mRefundReason;
	public PageDataInfo$TextIntroCtro mRejectReason;
	public Link mRejectLink; // 拒绝理由图标事件
	public Link mYueSeviceLink;
	public String description; // 店家的退款说明

	public ArrayList mProcesses;
}
