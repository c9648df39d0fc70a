package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * One order row; status filter strings and refund state codes are defined here.
 */
public class PageDataInfo$TradeOrderInfo {
	public static final String TRADE_STATUS_ALL = "all";
	public static final String TRADE_STATUS_UNPAID = "unpaid";
	public static final String TRADE_STATUS_TBC = "tbc";
	public static final String TRADE_STATUS_CHECKIN = "checkin";
	public static final String TRADE_STATUS_APPRAISE = "appraise";
	public static final String TRADE_STATUS_CLOSED = "closed";
	public static final String TRADE_STATUS_COMPLETED = "completed";

	/**
	 * Refund codes are 0, 1, 7 and 8; other values match none of these.
	 */
	public static final int REFUND_STATIC_NO_APPLY = 0; // 未申请
	public static final int REFUND_STATIC_WAIT = 1; // 待处理
	public static final int REFUND_STATIC_REJECT = 7; // 拒绝
	public static final int REFUND_STATIC_AGREE = 8; // 同意

	// "订单ID"
	public String orderId;
	// "服务ID"
	public String goodsId;
	// "服务名称"
	public String goodsName;
	// "服务icon"
	public String icon;
	// "订单时间"
	public String orderTime;
	// "服务详情"
	public String orderDes;
	// "约会/活动时间"
	public String serviceTime;
	// "付款金额"
	public String price;
	
	// "交易状态"
	public String statusName;

	public int iconBg;
	public String iconTxt;

	public String price_str;// 价格
	/**
	 * Purchase quantity, named bugNum as it stands.
	 */
	public String bugNum;// 购买数量
	public int status;
	public String priceTitle;// 标题
	public ArrayList mBtns;
	
	public Link detailLink;// 详情页

	public String goodsTypeId; // 约单类型

	public String unSigninTips; // 签到时间提示文本
	/**
	 * Defaults to "service", like TradeDetailInfo.
	 */
	public String cancelType = "service";

	/**
	 * Compare with the REFUND_STATIC_* codes; 0 means no refund was requested.
	 */
	public int refundStatus;

	public Link refundLink;

	public ArrayList mQRTickets; // 核销码集合
	public int mQRIndex;

	public PageDataInfo$UserInfo mUserInfo;

	public Link payLink;
	public Link appraiseLink; // 评论按钮
}
