package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * One bookable session (part) of an activity, with its own stock and sign-up counts.
 */
public class PageDataInfo$ActivityPartItem {
	public String partId;
	public String title;
	public String discountStr;
	public String price;
	/**
	 * totalNum is the seat count and attendNum is how many have signed up; attendStr is the
	 * ready-made text for the same count.
	 */
	public int totalNum;// 总座位数
	public int attendNum;// 已报名人数
	public int promotionStock;//优惠库存
	public int stockNum; // 库存
	public String attendStr;// 已报名人数
	public boolean isOnsell;// 是否在售
	public String unit;
	public Link mLink;
	public String promotionIcon; // 优惠图标
	public PageDataInfo$ChooseStanderdInfo mChooseStanderdInfo;
}
