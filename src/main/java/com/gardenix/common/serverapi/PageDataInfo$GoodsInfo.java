package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * One product card; the status strings and type ids below are compared against server values.
 */
public class PageDataInfo$GoodsInfo {
	/**
	 * Compare status with these exact strings; any other value matches neither on_sell nor
	 * off_sell.
	 */
	public static final String GOODS_STATUS_ON = "on_sell";
	public static final String GOODS_STATUS_OFF = "off_sell";

	/**
	 * Type ids are not consecutive, so they can't be used as array indexes.
	 */
	public static final int GOODS_TYPE_HZ = 3;
	public static final int GOODS_TYPE_PX = 5;
	public static final int GOODS_TYPE_MODEL = 31;
	public static final int GOODS_TYPE_YP = 12;
	public static final int GOODS_TYPE_CATE = 41; // 类目
	public static final int GOODS_TYPE_PHOTO = 40;
	public static final int GOODS_TYPE_ACT = 42;// 活动
	public static final int GOODS_TYPE_OTHER = 43; // 其他服务

	public String goodsId;
	public String status; //on_sell出售，off_sell下架
	public String goodsName;// 服务标题
	public String typeIcon;
	public String promotionIcon;// 优惠图标
	public String promotionStock;
	public String promotionTitle;
	public String promotionStr;
	public String promotionDetail;// 优惠信息
	public String sellerIcon;// 商家头像
	public String price;// 价格
	public String unit;// 单位
	public String oldPrice;// 原价格
	public String discountStr;
	public String typeName;// 服务类型
	/**
	 * The score appears twice: rating is an int and rate is a string, and nothing here keeps them
	 * equal.
	 */
	public int rating; // 评论分数
	public String rate;// 评论分数
	/**
	 * Stock, sales and promotion stock are strings here but ints in ActivityPartItem.
	 */
	public String stock; // 库存
	public String saleNum;// 销量
	public String saleTitle;// 销量标题
	public String sellerId;
	public String sellerName;// 用户昵称
	public String sellerLevel;// 用户等级
	public String image;
	public String startTime; // 活动开始时间
	public boolean isFinish; // 是否结束
	public Link link;
	public String iconTxt;
	public int iconBg;
	public String topMark;
}
