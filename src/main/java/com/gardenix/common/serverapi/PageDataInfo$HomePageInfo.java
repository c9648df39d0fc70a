package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Seller home page data.
 */
public class PageDataInfo$HomePageInfo {
	public String title;
	public String bgImg;
	public String icon;
	public String intro;
	public String location;
	/**
	 * Only 1 means followed; every other value, including 0, counts as not followed.
	 */
	public int followCode; // 1 已关注，其他 未关注
	public String creditIcon;
	public int creditScore;
	public String creditStr;
	public String creditMore;
	public String sellerType;// 商家类型
	public String sellerTypeStr;
	public Link consultLink;
	public String levelIcon; // 店家等级图标
	public ArrayList mPropertys;

	public PageDataInfo$SellerLevel mSellerLevel;

	public Link mDetailLink;

	public String userId;
	public String showId;

	public ArrayList mGoodsItems;

	public PageDataInfo$ShareInfo mShareInfo;
	public TongjiModeInfo mTongjiInfo;

	public ArrayList professionItems; // 订单行业数组
}
