package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Order detail page; day, hour, min and second hold the countdown split into parts.
 */
public class PageDataInfo$TradeDetailInfo {
	public String userId; // 店家Id
	public String title;// 标题
	public String showingTitle; // 章节标题
	public String goodsId;

	public String goodsDesc;// 产品描述
	public String goodsName;

	public String customer;// 客户
	public String goodsPrice;// 商品价格
	public String buyNum;// 购买数量
	public String statusStr;// 状态
	public String statusIcon;
	public String actStage; // 活动阶段
	public String mActTime; // 活动日期

	public String thumb;// 图片地址
	public String tradeSN;// 交易号
	public int status;

	public String userIcon;

	public String userTitle; // 自己：买约单；店家：卖约单
	public Link goodsLink; // 约单服务事件
	public Link buyerLink; // 买约单用户事件
	public Link statusLink; // 状态文本
	public PageDataInfo$CancelTradeReason reasons;
	/**
	 * Defaults to "service", which selects serviceResons in CancelTradeReason.
	 */
	public String cancelType = "service";// 取消类型

	public PageDataInfo$TextIntroCtro remark; // 卖方的注释

	public String expire;
	public String expire1;

	/**
	 * The countdown parts start at 0 until set, so an unset countdown reads as finished.
	 */
	public int day;
	public int hour;
	public int min;
	public int second;

	public String unSigninTips; // 签到时间提示文本

	public String discountStr; // 折扣信息
	public String promotionTitle; // 优惠
	public String promotionStr; // 优惠
	public String promotionIcon; // 活动图标
	public String changeTitle; // 改期文本
	public Link refundLink; // 售后的用户端事件
	public int refundStatus;
	public Link consultLink; // 评论/售后按钮
	public Link appraiseLink; // 评论的用户端事件
	public String typeId; // 订单行业

	public ArrayList mBtns;// 按钮操作
	public ArrayList mTradeInfoCtrs;
	public ArrayList mBillCtrs;
	public ArrayList mDetailCtrs; // 里程碑
	public ArrayList mPropertyCtrs; // 性状
	public ArrayList changeReasonCtrs; // 改期理由
	public ArrayList mACTShowCtrs; // 活动项目

	public ArrayList mQRTickets; // 核销码集合
	/**
	 * Index of the current entry in mQRTickets; it is not range-checked here.
	 */
	public int mQRIndex;
	public ArrayList mProcesses; // 进度
	public Link payLink; // 付款事件
	public TongjiModeInfo mTongjiInfo;

}
