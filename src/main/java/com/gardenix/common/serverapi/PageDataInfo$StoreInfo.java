package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * One store card; rating is a float.
 */
public class PageDataInfo$StoreInfo {
	// "商家id"
	public String sellerId;
	// "商家名称"
	public String sellerName;
	// "商家封面/logo"
	public String cover;
	// "城市"
	public String location;
	// "商家评分"
	public float rating;
	// "商家在售商品"
	public String goodsNum;
	// "商家的成交订单"
	public String tradeNum;
	// 是否提供助拍0否 非0是
	public int isOnService;
	// 作者标签
	public String authorStr;
	public Link link;
}
