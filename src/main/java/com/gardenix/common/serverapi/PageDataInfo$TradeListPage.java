package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Order list page; the ints count orders waiting in each state.
 */
public class PageDataInfo$TradeListPage {
	public String title;

    public int unpaidNum;// 待付款
    public int tbcNum; // 待确认
    public int checkinNum; // 待签到
    public int appraiseNum;// 待评价
	
    public String mTipsIcon;
    public String mTips;
    public String mTips1;
    /**
     * Countdown text for scanning orders, kept as a string.
     */
    public String scanTime; //扫单倒计时
	public ArrayList mTrades;
	
    public ArrayList mFilters;
	public PageDataInfo$CancelTradeReason reasons;
	public TongjiModeInfo mTongjiInfo;
}
