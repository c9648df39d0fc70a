package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Product detail page; it extends ResultMessage, so code and msg also arrive with the page data.
 */
public class PageDataInfo$GoodsPageInfo extends PageDataInfo$ResultMessage {
	public String ActTitle; // 活动标题
	public String goodsId;
	public String name;
	public String price;
	public String priceStr;
	public String oldPriceStr;
	public String detailTitle;// 服务详情标题
	public String detailStr; // 服务详情数据

	public Link creditLink; // 悦单币详情
	public String creditIcon; // 悦单币详情图标
	public String creditStr; // 悦单币抵用说明

	public PageDataInfo$ChooseStanderdInfo mChooseStanderdInfo;

	public String buyNum;// 购买数量
	public String location;
	/**
	 * Latitude and longitude default to 0.0 when absent, which is a real point, not a missing
	 * value.
	 */
	public double lat; // 纬度
	public double lon; // 经度
	public String duringData;// 活动时间
	public String discountStr;
	public String promotionTitle;
	public String promotionStr;// 优惠信息
	public String promotionIcon;
	public String tradeNum;
	/**
	 * Supported platforms; this may be null, as opposed to an empty array.
	 */
	public String[] platformStrs; // 适用平台
	// 加精变量 begin-----------------
	public PageDataInfo$GuideInfo mGuideInfo;
	// 加精变量 end-----------------

	public int followCode;
	public String sellerType;// 商家类型
	public String userId;// 店家iD
	public String userName;// 用户昵称
	public String userIcon;// 用户头像
	public String userInroduce;// 用户介绍
	public boolean isOnsell;
	public String tradeUnit;// 成交单位
	public String typeName;
	public int typeNameColor;
	public Link typeLink;
	public String sellerTypeStr; // 商家分类
	public Link promotionLink; // 优惠有的图标点击事件
	public String promotionDetail;// 优惠信息
	public ArrayList mParts;
	public boolean isFinish; // 是否结束
	public String iconTxt;
	public int iconBg;
	public Link indexLink; // 跳转主页
	public String reviewDetailStr;
	public String unit;
	public ArrayList imgs;
	public String indexContent;// 指南tab的内容
	public PageDataInfo$ShareInfo mShareInfo;
	public Link mConsultLink;
	public Link mBuyLink;// 购买按钮的跳转事件
	public PageDataInfo$SellerLevel mSellerLevel;
	public String levelIcon; // 店家等级图标
	public boolean showSellerAuth;// 是否店家认证
	public ArrayList mPartAttend;// 参加者列表
	public TongjiModeInfo mTongjiInfo;

	public PageDataInfo$TextIntroCtro mMeun;
	public PageDataInfo$TextIntroCtro mRecomReason; // 推荐理由
	public PageDataInfo$TextIntroCtro mServiceType; // 服务方式

	public ArrayList professionItems; // 订单行业数组

	/**
	 * The session selected by default; it may also be one of the entries in mParts.
	 */
	public PageDataInfo$ActivityPartItem defaultPart; // 默认选中的场次

	public ArrayList mGoodsItems; // 同组商品列表

	public ArrayList mPropertys; // 标签
	public ArrayList tagItems;
	public ArrayList
	
	mDetailIntro; // 样片说明
	public String mBuyBtnStr;// 购买按钮
	/**
	 * Starts false, so special sharing is off unless it is set explicitly.
	 */
	public boolean shareSpecial = false;

}
