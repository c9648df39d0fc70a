package com.gardenix.common.serverapi;
import com.gardenix.v300.tradepage.BuyerShow;
import java.util.ArrayList;
import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.v300.tradepage.BuyerShow.UpLoadImageInfo;

public class PageDataInfo {

	/**
	 * A quoted chat message.
	 */
	public static class QuoteMessage {
		public String message;
		public String icon;
		public String nickname;
		/**
		 * Side is seller or buyer, and empty for system messages.
		 */
		public String side;// （seller/buyer/系统为empty）
		public String time;
	}

	/**
	 * A group of redemption tickets.
	 */
	public static class QRCodeItemInfo {
		public String name;
		public String icon;
		public String time;
		public ArrayList mQRCodeTickets;
		/**
		 * 1 means redeemed and 2 means waiting to be redeemed; the default 0 is neither.
		 */
		public int type; // 1 已核销 2待核销
	}

	/**
	 * Generic key/value/unit row with a tap target Link.
	 */
	public static class TextIntroCtro {
		public String key;
		public String value;
		public String unit;
		public Link link;
	}

	/**
	 * allTypes holds every discovery category and selectedTypes the user's picks.
	 */
	public static class FindType {
		public ArrayList allTypes;
		public ArrayList selectedTypes;
	}

	/**
	 * Supported cities and other cities, kept separately.
	 */
	public static class SuportLocationPageInfo {
		public PageDataInfo.SuportLocationItemInfo mSuportLocations;
		public PageDataInfo.OtherSuportLocationItemInfo otherLocations;
	}

	/**
	 * Share payload; the fields set to null stay null unless the caller fills them.
	 */
	public static class ShareInfo {
		public String title = null;
		public String content = null;

		public String uid = null;
		public String imgurl = null;
		public String linkurl = null;
		public String sinaContent = null;
		public String qrcodeUrl = null;

		public String welfareStr; // 几积分
		public String pageTitle;
		public String showTitle; // 页面标题
		public String showDesc;// 页面说明
		public String showBtn; // 页面按钮
	}

	/**
	 * Member centre data; rate is the member level, stored as a float.
	 */
	public static class MemberCenterInfo {
		public String title;
		public String userName;
		public String userIcon;
		public float rate; // 等级
		public String memTitle;
		public String memDescr1;
		public String memDescr2;
		public String memDescr3;
		public String memDescr4;
		public String memDescr5;

		public String leftIcon;
		public String totalPoints;
		public String pointsTitle;
		public String curPoints;
		public String rightIcon;
		public PageDataInfo.IndexPageItem mPointsItem; // 充值按钮 充值
		public PageDataInfo.IndexPageItem mPointsRuleItem; // 查看积分规则
		public ArrayList<BannerInfo> mBannerInfos;// 底部banner
		public Link pointMore;
	
		public ArrayList mGetPonitsItems; // 获取积分方式
		public PageDataInfo.ShareInfo mShareInfo;
		public String mTopicName; // 话题名称
		public Link mTopicMoreUrl;
	}

	/**
	 * Order list page; the ints count orders waiting in each state.
	 */
	public static class TradeListPage {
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
		public PageDataInfo.CancelTradeReason reasons;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Redemption code page; the field name tilte is spelled as it stands.
	 */
	public static class QRCodePageInfo {
		public String tilte;
		public Link aboutLink;
		public String icon;
		public String nickname;
		public String userId;
		public ArrayList<PageDataInfo.QRCodeItemInfo> mQRCodeItemInfos;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Newer category page layout that keeps its own fields and does not extend CategoryPageInfo.
	 */
	public static class CategoryPageInfo310 {
		public String pageTitle;

		public ArrayList allTypes;
		public ArrayList modelItems;

		public PageDataInfo.IndexPageItem mCustomItem; // 约院定制item

		public Link mSearchLink;
	}

	/**
	 * Spec choices for a product or session; defaultPrice is shown before any spec is picked.
	 */
	public static class ChooseStanderdInfo {
		public String defaultPrice;
		/**
		 * Several image addresses are packed into one string, split on a comma.
		 */
		public String imageStr; // 图片（支持多张，用，分割图片地址）标准
		public ArrayList<PageDataInfo.GoodsInfo> mGoodsInfos;
	}

	/**
	 * Sign-in calendar page; isSignined tells whether today's sign-in is done.
	 */
	public static class SigninPageInfo {
		public String title;
		public boolean isSignined;
	
		public ArrayList mItems;

		public String todayTitle;
		public String todayPoints;
		public String todayIcon;

		public String ruleTitle;
		public String ruleDesc;
	}

	/**
	 * One outdoor shoot event; budget and joinNum are display strings.
	 */
	public static class WaiPaiItem {
		public String eventId;
		public String coverImg;
		public String title;
		public String budget;
		public String nickname;
		public String joinNum;
		public String startTime;
		public boolean isFinish;
		public Link mLink;
		public TongjiModeInfo mTongjiInfo;
	
		public String iconTxt;
		public int iconBg;
	}

	/**
	 * Refund progress page; mProcesses holds the steps in order.
	 */
	public static class RefundDetailInfo {
		public String title;
		public String orderSN;
		public String actStage;
		public String goodsDesc;
		public Link mConsultLink;// 咨询按钮
		public String mGoodsTitle;
		public String mGoodsThumb;
		public PageDataInfo.UserInfo mSelleriInfo;
		public String priceTitle;
		public String price;
		public int refundStatus;
		public String refundPrice;
		public String refundPriceTitle;

		public PageDataInfo.TextIntroCtro mRefundReason;
		public PageDataInfo.TextIntroCtro mRejectReason;
		public Link mRejectLink; // 拒绝理由图标事件
		public Link mYueSeviceLink;
		public String description; // 店家的退款说明

		public ArrayList<PageDataInfo.TradeProcess> mProcesses;
	}

	/**
	 * Profile page data for a buyer; the Link and info fields stay null unless the response sets them.
	 */
	public static class BuyerHomePageInfo {
		public String title;
		public String userId;
		public String icon;
		public String shareTitle;
		public String imgTitle;
		public ArrayList<ImageInfo> mImgs;
		public String location;
		public String intro; // 用户介绍
		public String historyTitle;
		public ArrayList mHistorys;
		public String pointsTitle;
		public String pointsNum;
		public String pointsUnit;
		public String pointsIcon;
		public Link mMemberLink;
		public PageDataInfo.SellerLevel mBuyerLevel;
		public Link mHistroyLink;
		public PageDataInfo.ShareInfo mShareInfo;
		public PageDataInfo.TextIntroCtro mChatBtn;
		public TongjiModeInfo mTongjiInfo;
		/**
		 * Photographer-centre data attached to the buyer page.
		 */
		public PageDataInfo.Photography mBuyerRecord; // 摄影师个人中心相关数据
	}

	/**
	 * Review list page.
	 */
	public static class ReviewPageInfo {
		public String tilte;
	    public ArrayList mReviews;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class IMTokenInfo {
	    public String access_token;
	    /**
	     * Token lifetime as a long; its unit is whatever the server sends.
	     */
	    public long expire_in;
	    public String access_key;
	    public String identify;
	}

	/**
	 * Score block made of name/unit/value string pairs.
	 */
	public static class Score {
		public String mScore_N;
		public String mScore_U;
		public String mScore_V;

		public String mTake_N;
		public String mTake_V;

		public String mDec_N;
		public String mDec_V;

		public String mMore_N;
		public String mMore_V;

		public Link mScore_Link;

		/**
		 * The Link is always created here, so mScore_Link is never null after construction.
		 */
		public Score() {
			mScore_Link = new Link();
		}
	}

	/**
	 * One redemption ticket: QR image address and number code.
	 */
	public static class QRCodeTicket {
		public String QRCodeUrl;
		public String numberCode;
		public String name;
		public String orderNum;
	}

	/**
	 * Data for the page shown after a review is posted: share, coupon and points blocks.
	 */
	public static class CommentSuccessInfo {
		public String title;
		public String contentTitle;
		public String content;

		public PageDataInfo.ShareInfo shareInfo;
		public String moreCommentTitle;

		public PageDataInfo.TextIntroCtro couponBtn;
		public String shareTips;

		public String curPointsTitle;
		public String curPoints;
		public PageDataInfo.TextIntroCtro memberCenter;
		public ArrayList commentLists;

		public ArrayList mDetails;
	}

	/**
	 *  身高体重编辑页面
	 */
	public static class FigureEditInfo {
		/**
		 * Body measurements are kept as strings exactly as received, with no numeric check.
		 */
		public String weight; // 体重
		public String height; // 身高
		public String chest; // 三围
		public String waist;
		public String hip;
		public String cup; // 罩杯
		public String cup_size; // 罩杯 尺寸

	}

	/**
	 * One step in an order or refund progress list.
	 */
	public static class TradeProcess {
		public String name;
		public String time;
		public String thumb;
		public String reason;
		public String notice;
		public int status;
		public float rating;
	}

	/**
	 * Supported cities, as a titled list.
	 */
	public static class SuportLocationItemInfo {
		public String title;
		public ArrayList mLocations;
	}

	public static class SigninItemInfo {
		/**
		 * Values 0, 1, 3 and 4; there is no 2, so don't treat them as a range.
		 */
		public static final int STATUS_UNSIGNIN = 0; // 未签到
		public static final int STATUS_SIGNIN = 1; // 已签到
		public static final int STATUS_GIFT_UNSIGNIN = 3; // 未签到，且有礼品
		public static final int STATUS_GIFT_SIGNIN = 4; // 已签到，且有礼品

		public String title;
		public String image; // 礼品图片
		public String mDesc; // 底部描述
		public int status;
	}

	/**
	 * Reschedule page; it reuses the refund page fields and adds the old and new times.
	 */
	public static class ResetTimeInfo extends PageDataInfo.ApplyRefundInfo {
		public InputItemInfo beforeTime;
		public InputItemInfo newTime;
	}

	/**
	 * Cancel reason lists, one per order kind; cancelType on the order chooses which list to use.
	 */
	public static class CancelTradeReason {
		public String[] serviceResons;
		public String[] activityResons;
		public String[] postResons;
	}

	/**
	 * Sign-up list for one session; mUsers is a raw ArrayList, so its element type is set only by
	 * whoever fills it.
	 */
	public static class AttendUserPageInfo {
		public String title;
		public int totalNum;
		public int attendNum;
		public String attendStr;
		public ArrayList mUsers;
		public String partName;
		public String partTime;
	}

	/**
	 * Discovery detail page; totalLike is an int next to likeUnit, the text for its unit.
	 */
	public static class FindDetailPageInfo {
		public PageDataInfo.BaseItemInfo videoInfo;
		public String userIcon;
		public String userName;
		public String title;
		public String date;
		public PageDataInfo.ShareInfo shareInfo;
		public boolean hasLiked;
		public int totalLike;
		public String likeUnit;
		public ArrayList modelItems;
		public String pageTitle;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Icon and label entry; the colors are packed ints for normal and pressed states.
	 */
	public static class IndexPageItem {
		public String mIcon;
		public String mPressIcon;
		public String text;
		public int textColor;
		public int bgColor;
		public int bgColorOver;
		public String pointNum;
		public Link mLink;
		public TongjiModeInfo mTongjiInfo;
		public String text2;
		public int text2Color;
	}

	/**
	 * Goods block on a home page, with a "more" Link.
	 */
	public static class HomePageGoodsItemInfo {
		public String googsTitle;
		public ArrayList mGoods;
		public Link GoodsMoreLink;
	}

	/**
	 * Category page data; each banner list is a raw ArrayList that may be null when the response has
	 * none.
	 */
	public static class CategoryPageInfo {
		public String title;
		public String mCategoryTitle;
		public String mCategoryDetail;

		public ArrayList mRecommendBanners; // 推荐banner
		public ArrayList mTopBanners; // 首界面多个banner（目前用作分类标签）
		/**
		 * By the existing note, the first banner in this list is drawn as a circle.
		 */
		public ArrayList mCtgBanners; // 分终端的 image banner（首个为圆形）

		public Link mSearchLink;
		public Link link;

		public String mRecommendTitle;

		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * One filter or option node; subType sets single or multi select for subItems.
	 */
	public static class OptionInfo {
		public static final int SINGLE = 1;// 单选
		public static final int MULTI = 2;// 多选
		public String title;
		public String key;//只有问答题才有
		public String value;
		public boolean isSelect;
		public ArrayList subItems;
		/**
		 * Defaults to single select.
		 */
		public int subType = SINGLE;
		/**
		 * Created empty, never null, so callers can add to it directly.
		 */
		public ArrayList answers = new ArrayList(); // 可输入性文字
	}

	/**
	 * List of service categories.
	 */
	public static class TradeClassifyPage {
		public ArrayList mTradeClassifys;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Style block; the constructor always creates mMoreUrl.
	 */
	public static class Style {
		public String mStyle_N;
		public String mStyle_V;

		public String mPrice_N;
		public String mPrice_V;

		public String mMore_N;
		public Link mMoreUrl;

		public String tips;

		/**
		 * Creates the Link so mMoreUrl is never null after construction.
		 */
		public Style() {
			mMoreUrl = new Link();
		}
	}

	/**
	 * 账号管理页面
	 */
	public static class AccountInfo {
		/**
		 * Plain data holder for the account page; every field stays null, 0 or false until the parser
		 * fills it.
		 */
		public String title;
		public String userName;
		public String phoneNum;
		public String desc; // 绑定提示
		public PageDataInfo.TextIntroCtro bindItem;// 绑定项
		/**
		 * Binding state: 0 means bound and 1 means not bound, so 0 is not the "unset" case here.
		 */
		public int status;//0已绑定，1：未绑定
		public String userid;
		public String icon;//头像
		public boolean isNormal;//是否是普通悦单身-否无邮箱 phoneNum
		public String location;//所在地
		public String level;//证件审核状态 failure不通过 wait待审核 failure 认证； ifyourself 悦单身
		public boolean iscomment;//评论按钮状态 1可点击，0不可点击
		public boolean canSetpsw;//邮箱设置密码 1可点击，0不可点击
	}

	/**
	 * Base class for follow lists, with sort options and category filters.
	 */
	public static class FollowListPageInfo{
		public ArrayList mSorts;// 排序
		public ArrayList mGoodsTypes;// 分类
	}

	/**
	 * Product list page; isRecommendData marks a list of recommendations rather than direct results.
	 */
	public static class GoodsListInfo {
		public String title;
		public ArrayList mGoodsInfos;
		public String tips;
		public PageDataInfo.ShareInfo mShareInfo;
		public boolean isRecommendData; // 是否是推荐列表
		public PageDataInfo.ScreeningInfo mScreeningInfo;
		public TongjiModeInfo mTongjiInfo;
		public ArrayList queryLists;
	}

	/**
	 * Toast提示信息
	 */
	public static class ResultMessage {
		/**
		 * The request succeeded only when code equals CODE_SUCCESS (1); the default 0 counts as
		 * failure.
		 */
		public int code;
		public Link link;
		public String msg;
		public String text1;
		public String text2;
		public static final int CODE_SUCCESS = 1;
	}

	/**
	 * Report reasons; the array may be null.
	 */
	public static class ReportPageInfo {
		public String[] reasons;
	}

	/**
	 * Settings page entries.
	 */
	public static class SettingInfo {
		public PageDataInfo.TextIntroCtro addressItem;
		public PageDataInfo.TextIntroCtro mangeItem;
	}

	/**
	 * Scan result; it extends ResultMessage and adds the Link to open.
	 */
	public static class QRCodeInfo extends PageDataInfo.ResultMessage {
		public Link mLink;
	}

	/**
	 * Classification list page data with a search entry.
	 */
	public static class ClassifyListPageInfo {
		public String title;
		public ArrayList mItems;
		public Link mSearchLink;

		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * One bookable session (part) of an activity, with its own stock and sign-up counts.
	 */
	public static class ActivityPartItem {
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
		public PageDataInfo.ChooseStanderdInfo mChooseStanderdInfo;
	}

	/**
	 * An image entry that adds a title and a tap target Link to ImageStore.ImageInfo.
	 */
	public static class CtrImageInfo extends ImageStore.ImageInfo {
		public String title;
		public Link link;
	}

	/**
	 * Index page with one banner module and a list of items.
	 */
	public static class IndexPageInfo {
		public Link link;
		public ServiceUtils.BannerMoudleInfo mADItem;
		public ArrayList<PageDataInfo.IndexPageItem> mItems;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * One browsing-history thumbnail and its target.
	 */
	public static class HistoryInfo {
		public String thumb;
		public String goodId;
		public Link link;
	}

	/**
	 * Wallet page: balance plus rows for top-up, coupons and wallet info.
	 */
	public static class WalletItemInfo {
	    public String balance;
	    public PageDataInfo.TextIntroCtro prepaid;
	    public PageDataInfo.TextIntroCtro cupon;
	    public PageDataInfo.TextIntroCtro walletInfo;
	}

	/**
	 * Store list page; same layout as GoodsListInfo, but holds stores.
	 */
	public static class StoreListInfo {
		public String title;
		public ArrayList mStores;
		public PageDataInfo.ShareInfo mShareInfo;
		public boolean isRecommendData;
		public PageDataInfo.ScreeningInfo mScreeningInfo;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * A named group of users.
	 */
	public static class Histroy {
		public String name;
		public ArrayList mUser_list;
	}

	/**
	 * Skin resources; the colors are ARGB ints that default to opaque grays.
	 */
	public static class PageResInfo {
		public String topBarBg; // 顶部标题栏背景
		public String bottomBarBg; // 底部导航栏背景
		/**
		 * 0xff alpha means fully opaque.
		 */
		public int barTextColor = 0xff555555; // tab文字颜色
		public int barTextColorPre = 0xff333333; // 按下tab文字颜色

		public String indexNor;
		public String findNor;
		public String msgNor;
		public String centerNor;
		public String indexPre;
		public String findPre;
		public String msgPre;
		public String centerPre;

		public String categoryBg; // 分类背景
	}

	/**
	 * Order action button; type and request say which action to send.
	 */
	public static class TradeBottonInfo {
		public String title;
		public int type;
		public Link url;
		public String request;
	}

	/**
	 * Generic list item; a raw ArrayList in any field makes callers cast each element themselves.
	 */
	public static class BaseItemInfo {
		public ArrayList imgItems;
		public String title;
		public String description;
		public String moreTxt;
		public String classifyTxt;
		public int classifyTxtColor;
		public String dateTxt;
		public int lineColor;
		/**
		 * type is read as a plain int; its meaning depends on whoever builds and renders the item.
		 */
		public int type;
		public String imageUrl;
		public Link mMoreLink;
		public Link itemLink;
		public ArrayList mADItems;
		public ArrayList mItems;
		public PageDataInfo.ShareInfo shareInfo;
		public ArrayList tagItems;
	}

	/**
	 * Outdoor shoot event list.
	 */
	public static class WaiPaiInfo {
		public String title;
		public ArrayList mItems;

		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * @功能描述: 发现分类的分类项
	 */
	public static class FindTypeInfo {
		public String typeId;
		public String name;
		public boolean isSelect;
		/**
		 * Defaults to visible unless it is set to true.
		 */
		public boolean hide = false; // 是否隐藏
	}

	/**
	 * Points history page.
	 */
	public static class PointsDetailPageInfo {
		public String title;
		public String curPointsTitle;
		public String curPoints;
		public ArrayList mDetails;
	}

	/**
	 * Follow list of goods; shares the sort and filter fields from the base class.
	 */
	public static class GoodsFollowPageInfo extends PageDataInfo.FollowListPageInfo {
		public ArrayList mGoodsList;
	}

	/**
	 * Data for the "my" centre; the counts are strings, ready to display.
	 */
	public static class MyCenter {
		/**
		 * Response code of the request; ServiceUtils.HTTP_SUCCESS when it succeeded.
		 */
		public int rc;
		public String icon;
		public String userId;
		public String userName;

		public String pointsNum; // 积分
		public String pointsUnit; // 单位
		public String pointsIcon; // 充值icon

		public String locationId;
		public String locationName; // 所选的城市中文名称
		public ArrayList mTraderBtns; // 交易详细分类
		public String orderNum;// 交易提醒
		public String codeNum; // 二维码提醒
		public String mMemberNum;
		public PageDataInfo.TextIntroCtro mSellerInfo;

		public PageDataInfo.TextIntroCtro settingTips;
		public Link mConsultLink; // 底部咨询按钮
		public Link mIndexLink; // 个人主页事件
		public Link mFollowLnik;// 悦者 关注我的
		public Link mOrderLink; // 订单管理事件
		public Link mCodeLink; // 取货码事件
		public Link mSettingLink;//设置中心
		public Link mMemberLink;
		public Link mTradeLink; // 我的交易事件
		public PageDataInfo.TextIntroCtro bindTips; // 底部的我要约单身的描述
		public Link mWalletLink; // 钱 包按钮
		public String tradeNum; // 交易数量
	
	

	}

	/**
	 * Attribute editing page, with an optional figure section.
	 */
	public static class PropertyEditInfo {
		public String title;
		public String typeId;
		public String icon;

		public ArrayList mItems;

		public PageDataInfo.FigureEditInfo mFigure;
	}

	/**
	 * 账号管理页面
	 */
	public static class ManageAccountInfo {
		/**
		 * Account management page holding a list of bound accounts.
		 */
		public String pageDesc; // 账号安全提示文案
		public Link bindLink; // 邮箱绑定和密码设置相同入口
	    public ArrayList<PageDataInfo.AccountInfo> accounts;
	}

	/**
	 * Evaluation page holding the upload settings and an image.
	 */
	public static class EvaluatePageInfo {
		public BuyerShow.UpLoadImageInfo mUploadInfo;
		public String image;
	}

	/**
	 * Seller home page data.
	 */
	public static class HomePageInfo {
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

		public PageDataInfo.SellerLevel mSellerLevel;

		public Link mDetailLink;

		public String userId;
		public String showId;

		public ArrayList mGoodsItems;

		public PageDataInfo.ShareInfo mShareInfo;
		public TongjiModeInfo mTongjiInfo;

		public ArrayList professionItems; // 订单行业数组
	}

	/**
	 * Newer index page layout; randNum is kept as a string.
	 */
	public static class IndexPageInfo311 {
		public ArrayList modelItems;

		public TongjiModeInfo mTongjiInfo;
		public Link mSearchLink;
		public String randNum;
		public PageDataInfo.IndexPageItem mTTItem;
	}

	/**
	 * Search classification page.
	 */
	public static class SearchClassifyPage {
		public String title;
		public ArrayList mItems;
	}

	/**
	 * Login result; it extends ResultMessage, so check code before reading the tokens.
	 */
	public static class LoginInfo extends PageDataInfo.ResultMessage {
		public String refreshToken;
		public String phone;
		public String nickname;
		public String token;
		public String tokenExp;
		public String userId; 
		public String role;
		public String icon;
		public  String locationId;
		public String tips;
	
	}

	/**
	 * One order row; status filter strings and refund state codes are defined here.
	 */
	public static class TradeOrderInfo {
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
		public ArrayList<PageDataInfo.TradeBottonInfo> mBtns;
	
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

		public PageDataInfo.UserInfo mUserInfo;

		public Link payLink;
		public Link appraiseLink; // 评论按钮
	}

	/**
	 * Sort and filter options for a list screen.
	 */
	public static class ScreeningInfo {
		public PageDataInfo.OptionInfo mGoodsSortInfo;
		public PageDataInfo.OptionInfo mSellerSortInfo;
		public PageDataInfo.OptionInfo mFilterItem;
		public PageDataInfo.OptionInfo mTypeItem;
	}

	/**
	 * Product detail page; it extends ResultMessage, so code and msg also arrive with the page data.
	 */
	public static class GoodsPageInfo extends PageDataInfo.ResultMessage {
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

		public PageDataInfo.ChooseStanderdInfo mChooseStanderdInfo;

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
		public PageDataInfo.GuideInfo mGuideInfo;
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
		public PageDataInfo.ShareInfo mShareInfo;
		public Link mConsultLink;
		public Link mBuyLink;// 购买按钮的跳转事件
		public PageDataInfo.SellerLevel mSellerLevel;
		public String levelIcon; // 店家等级图标
		public boolean showSellerAuth;// 是否店家认证
		public ArrayList mPartAttend;// 参加者列表
		public TongjiModeInfo mTongjiInfo;

		public PageDataInfo.TextIntroCtro mMeun;
		public PageDataInfo.TextIntroCtro mRecomReason; // 推荐理由
		public PageDataInfo.TextIntroCtro mServiceType; // 服务方式

		public ArrayList professionItems; // 订单行业数组

		/**
		 * The session selected by default; it may also be one of the entries in mParts.
		 */
		public PageDataInfo.ActivityPartItem defaultPart; // 默认选中的场次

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

	/**
	 * Basic user card; callers must check mLink before following it.
	 */
	public static class UserInfo {
		public Link mLink; // 外面还要判断是否可用是否跳转sellerId
		public String icon;
		public String Name;
		public String phoneNum;
		public String userId;
	}

	/**
	 * Wrapper around the IM access token info.
	 */
	public static class IMToken{
	    public PageDataInfo.IMTokenInfo access;
	}

	/**
	 * One store card; rating is a float.
	 */
	public static class StoreInfo {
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

	/**
	 * Chat service entry with nested sub-items and a target Link.
	 */
	public static class ChatServiceItemInfo{
	    public String title;
	    public ArrayList mSubItems;
	    public Link mLink;
	}

	/**
	 * One review entry; rating is a float, so partial scores are possible.
	 */
	public static class CommentInfo {
		public String icon;
		public String name;
		public String time;
		public float rating;
		public String goodsInfo;
		public String comment;
		public ArrayList<ImageInfo> imgs;
		public String reply;
	}

	/**
	 * Profession choice; maxSelect limits how many sub-items can be picked.
	 */
	public static class ProfessionInfo {
		public String title;
		public String id;
		public String value;
		public String image;
		public ArrayList subItems;
		public boolean isSelect;
		public boolean isMainProfession;
		public int maxSelect;
		public Link editLink;
		public PageDataInfo.PropertyEditInfo propertys;
		/**
		 * Created empty, never null.
		 */
		public ArrayList answers = new ArrayList(); // 可输入性文字
	}

	/**
	 * User row; the constructor always creates all three attribute Links.
	 */
	public static class UserItemInfo {
		public String id;
		public String icon;

		public String name;
		public int credit;
		public String sex;
		public String location;
		public String followUrl;
		/**
		 * 1 means followed and 2 means not followed; the default 0 is neither.
		 */
		public int isFollow; //1:已关注, 2:未关注
	
		public String attr_name1;
		public String attr_value1;
		public String attr_name2;
		public String attr_value2;
		public String attr_name3;
		public String attr_value3;
	
		public Link mAttr_link1;
		public Link mAttr_link2;
		public Link mAttr_link3;
		public UserItemInfo() {
			mAttr_link1 = new Link();
			mAttr_link2 = new Link();
			mAttr_link3 = new Link();
		}
	}

	/**
	 * Data for the refund request page; ResetTimeInfo extends it, so new fields here appear on that
	 * page too.
	 */
	public static class ApplyRefundInfo {
		public String title;
		public String orderSN;
		public String actStage;
		public String goodsDesc;
		public String mGoodsTitle;
		public String mGoodsThumb;
		public PageDataInfo.UserInfo mSelleriInfo;
		public String priceTitle;
		public String price;
		public String refundTitle;
		public String refundPrice;
		public String refundIcon;
		public String refundPriceTitle;
		public Link refundRuleLink;
		public String description; // 店家的退款说明
	}

	public static class OtherSuportLocationItemInfo {
		public String title;
		public ArrayList otherItems;
	}

	/**
	 * Order detail page; day, hour, min and second hold the countdown split into parts.
	 */
	public static class TradeDetailInfo {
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
		public PageDataInfo.CancelTradeReason reasons;
		/**
		 * Defaults to "service", which selects serviceResons in CancelTradeReason.
		 */
		public String cancelType = "service";// 取消类型

		public PageDataInfo.TextIntroCtro remark; // 卖方的注释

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

		public ArrayList<PageDataInfo.TradeBottonInfo> mBtns;// 按钮操作
		public ArrayList<PageDataInfo.TextIntroCtro> mTradeInfoCtrs;
		public ArrayList<PageDataInfo.TextIntroCtro> mBillCtrs;
		public ArrayList mDetailCtrs; // 里程碑
		public ArrayList mPropertyCtrs; // 性状
		public ArrayList<PageDataInfo.TextIntroCtro> changeReasonCtrs; // 改期理由
		public ArrayList mACTShowCtrs; // 活动项目

		public ArrayList mQRTickets; // 核销码集合
		/**
		 * Index of the current entry in mQRTickets; it is not range-checked here.
		 */
		public int mQRIndex;
		public ArrayList<PageDataInfo.TradeProcess> mProcesses; // 进度
		public Link payLink; // 付款事件
		public TongjiModeInfo mTongjiInfo;

	}

	/**
	 * Service category entry.
	 */
	public static class TradeClassifyItem {
		// "服务ID"
		public String serviceId;
		// "服务名称"
		public String serviceName;
		// "服务icon"
		public String icon;
		// "服务详情"
		public String describe;

		public String name;

		public Link link;
	}

	/**
	 * Sign-in rows plus the sign-in result message.
	 */
	public static class SigninInfo {
		public PageDataInfo.TextIntroCtro mSigninInfo1;
		public PageDataInfo.TextIntroCtro mSigninInfo2;
		public PageDataInfo.TextIntroCtro mSigninInfo3;
	
		public PageDataInfo.ResultMessage mResult; // 签到结果
	}

	/**
	 * One product card; the status strings and type ids below are compared against server values.
	 */
	public static class GoodsInfo {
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

	/**
	 * Paired name (_N) and value (_V) text fields for display.
	 */
	public static class Declare {
		public String mReq_N;
		public String mReq_V;
		public String mDec_N;
		public String mDEC_V;
		public String mTake_N;
		public String mTake_V;
	}

	/**
	 * Follow list of stores; shares the sort and filter fields from the base class.
	 */
	public static class StoreFollowPageInfo extends PageDataInfo.FollowListPageInfo {
		public ArrayList mStoreList;
	}

	/**
	 * Coupon exchange page: current points, the coupon texts shown on the goods page and the
	 * coupon list.
	 */
	public static class CouponPageInfo {
		public String title;
		public String curPoints;
		public String cuponTitle;
		public String[] coupons;
		public ArrayList couponLists;
	}

	/**
	 * One coupon; isGet marks a coupon already taken, costPoints the points it takes.
	 */
	public static class CouponInfo {
		public String couponId;
		public String price;
		public String priceStr;
		public String description;
		public String duringData;
		public String costPoints;
		public boolean isGet;
		public boolean isCoupon;
	}

	/**
	 * Key and value row of a goods detail; showMap marks a row whose lon/lat open a map.
	 */
	public static class GoodsDetailTextCtro {
		public String key;
		public String value;
		public boolean showMap;
		public double lon;
		public double lat;
	}

	/**
	 * One seller property block: icon, title, an optional figure and key/value descriptions.
	 */
	public static class Property {
		public String icon;
		public String title;
		public PageDataInfo.Figure mFigure;
		public ArrayList mDescription;
	}

	/**
	 * Deal record of a seller or buyer: rating title and stars, trade count with its link and the
	 * latest comment.
	 */
	public static class SellerLevel {
		public String commentTilte;
		public float startNum;
		public PageDataInfo.TextIntroCtro tradeNum;
		public PageDataInfo.CommentInfo comment;
	}

	/**
	 * Customer service menu of a chat; items holds ChatServiceItemInfo entries.
	 */
	public static class ChatServiceInfo {
		public ArrayList items;
	}

	/**
	 * One recommendation section; type "1" is a row, "2" a grid and "3" a list of goods.
	 */
	public static class SortReCommendItemInfo {
		public String type;
		public String title;
		public Link mMoreLink;
		public ArrayList mGoodsInfos;
	}

	/**
	 * Photography record of a buyer, as key/value/unit rows.
	 */
	public static class Photography {
		public ArrayList mPhotos;
	}

	/**
	 * Booking guide of a service: key/value rows and images.
	 */
	public static class GuideInfo {
		public String title;
		public ArrayList mInfos;
		public ArrayList imgs;
	}

	/**
	 * Card page of a model or cameraman. Both links start as fresh objects.
	 */
	public static class CardPageInfo {
		public boolean show_yueBtn_tips;
		public boolean chat_permis;
		public String chat_permis_text;
		public boolean yue_permis;
		public String yue_permis_text;
		public Link yueUrl = new Link();
		public Link permisLink = new Link();

		public String tilte;
		public ArrayList imgs;
		public PageDataInfo.UserItemInfo mUserInfo;
		public PageDataInfo.ShareInfo mShareInfo;
		public PageDataInfo.Style mStyle;
		public PageDataInfo.Score mScore;
		public PageDataInfo.Declare mDeclare;
		public PageDataInfo.Histroy mHistory;
		public PageDataInfo.Figure mFigure;
		public PageDataInfo.CardHeaderInfo header_info;
		public PageDataInfo.CardResultInfo result;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Header of a card page; uid is the card owner.
	 */
	public static class CardHeaderInfo {
		public String uid;
	}

	/**
	 * Message the server attaches to a card page, shown as a toast.
	 */
	public static class CardResultInfo {
		public String message;
	}

	/**
	 * Comment list page; totalStr is the summary line above the list.
	 */
	public static class CommentPageInfo {
		public String title;
		public String totalStr;
		public ArrayList mComments;
		public TongjiModeInfo mTongjiModeInfo;
	}

	/**
	 * Access token pair; the expiry is kept as an unparsed String.
	 */
	public static class TokenInfo {
		public String token;
		public String refreshToken;
		public String tokenExpireIn;
	}

	/**
	 * Whom a review is for; finishTime is an unparsed String.
	 */
	public static class ReviewInfo {
		public String userName;
		public String finishTime;
		public String icon;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Profile and quote data of one information card.
	 */
	public static class QuoteCardInfo {
		public String nickname;
		public String icon;
		public String phone;
		public String experience;
		public String intro;
		public String website;
		public String address;
		public String userId;
		public ArrayList imgs;
		public PageDataInfo.CommentInfo mComment;
		public String mCommentMore;
		public ArrayList mMessages;
		public PageDataInfo.FAQItem mFAQItem;
		public boolean isVIP;
		public boolean isHire;
		public String introTxt;
		public String countTxt;
		public String picTxt;
		public String faqTxt;
		public String btnStatus;
		public TongjiModeInfo mTongjiInfo;

		public String statusCode;
		public String price;
		public String serviceDes;
		public Link serviceDesUrl;
		public int starNum;
		public String storeName;
		public String profileId;
	}

	/**
	 * Questions and answers of one profile; mFAQItems stays null unless the server answered 200.
	 */
	public static class FAQPageInfo {
		public String title;
		public ArrayList mFAQItems;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * One question and answer of a profile.
	 */
	public static class FAQItem {
		public String tilte;
		public String content;
	}

	/**
	 * Body figures, each kept as a String.
	 */
	public static class Figure {
		public String height;
		public String weight;
		public String bwh_size;
		public String cup_size;
	}
}
