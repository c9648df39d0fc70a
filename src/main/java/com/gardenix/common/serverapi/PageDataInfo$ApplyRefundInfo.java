package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Data for the refund request page; ResetTimeInfo extends it, so new fields here appear on that
 * page too.
 */
public class PageDataInfo$ApplyRefundInfo {
	public String title;
	public String orderSN;
	public String actStage;
	public String goodsDesc;
	public String mGoodsTitle;
	public String mGoodsThumb;
	public PageDataInfo$UserInfo mSelleriInfo;
	public String priceTitle;
	public String price;
	public String refundTitle;
	public String refundPrice;
	public String refundIcon;
	public String refundPriceTitle;
	public Link refundRuleLink;
	public String description; // 店家的退款说明
}
