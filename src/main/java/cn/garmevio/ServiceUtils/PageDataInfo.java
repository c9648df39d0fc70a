/*
 * Groups plain data holders as static nested classes with public mutable fields and no methods, so
 * whatever fills or reads them sets and reads fields directly. Several page types pair a raw
 * ArrayList of entries with a TongjiModeInfo. Some types are built from others: CardPageInfo holds
 * a UserItemInfo, ShareInfo, Style, Score, Declare, Histroy and Figure, and QuoteCardInfo holds a
 * CommentInfo and a FAQItem. QRCodeInfo and LoginInfo extend ResultMessage, so they carry its
 * code, msg and result alongside their own fields. Only a few fields have initializers; the rest
 * start at Java defaults, so object fields stay null until assigned.
 */
package cn.garmevio.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import java.util.ArrayList;
import com.gardenix.Yue.Link;

/**
 * Serves only as a namespace: every nested class is static, so each can be created without an
 * enclosing PageDataInfo instance.
 */
public class PageDataInfo 
{

	public static class QuoteMessage
	{
		public String nickname;
		public String icon;
		public String time;
		public String message;
		public String side;
	}

	public static class RequestInfo
	{
		/**
		 * Nothing here ties requestCount to the size of mRequests; the two are set independently.
		 */
		public int requestCount;
		/**
		 * This is a raw ArrayList, so its element type is not checked at compile time and readers
		 * must cast each entry.
		 */
		public ArrayList mRequests;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class ServicePageInfo
	{
		public ArrayList mServiceItems;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * The explicit null initializers match Java's default, so every field of a fresh ShareInfo is
	 * null.
	 */
	public static class ShareInfo{
		public  String title = null;
		public  String content = null;
		public  String imgurl = null;
		public  String linkurl = null;
		public  String sinaContent = null;
		public  String qrcodeUrl = null;
		public  String uid = null;
	}

	public static class ReviewInfo
	{
		public String userName;
		public String finishTime;
		public String icon;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class RequestItem
	{
		/**
		 * The status values are plain strings, so comparisons against status must use equals, not
		 * ==.
		 */
		public final static String STATUS_STARTED = "started";
		public final static String STATUS_QUOTED  = "quoted";
		public final static String STATUS_HIRED   = "hired";
		public final static String STATUS_PAID    = "paid";
		public final static String STATUS_REVIEWED = "reviewed";
		public final static String STATUS_INTRODUCED = "introduced";
		public final static String STATUS_CANCELED = "canceled";
		public final static String STATUS_CLOSED = "closed";
		/**
		 * A new RequestItem reports STATUS_STARTED until status is assigned.
		 */
		public String status = STATUS_STARTED;
		public String title;
		public String serviceId;
		public String tipContent;
		public String addtime;
		public String tipTitle;
		public String requestId;
		public String iconUrl;
		public ArrayList mQuoteUsers;
		public String statusBtn;
		public int statusColor;
	}

	public static class Figure {
		public String height;
		public String weight;
		public String bwh_size;
		public String cup_size;
	}

	public static class WaiPaiItem
	{
		public boolean isFinish;
		public String nickname;
		public String title;
		public String startTime;
		public String eventId;
		public String iconTxt;
		public String joinNum;
		public String budget;
		public Link mLink;
		public int iconBg;
		public String coverImg;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class QuoteCardInfo
	{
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
		public int starNum;
		public String storeName;
		public String profileId;
	}

	public static class ReviewPageInfo
	{
		public String tilte;
		public ArrayList mReviews;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Fields pair by stem across the _N and _V suffixes, for example mScore_N with mScore_V.
	 * mScore_U has no _N partner.
	 */
	public static class Score {
		public String mScore_N;
		public String mDec_N;
		public String mTake_N;
		public String mMore_N;

		public String mScore_V;
		public String mDec_V;
		public String mTake_V;
		public String mMore_V;
		public String mScore_U;
		/**
		 * This field is initialized, so it is non-null on a new Score unless it is reassigned.
		 */
		public Link mScore_Link=new Link();
	}

	public static class IndexPageItem
	{
		public Link mLink;
		public String text;
		public String text2;
		public String mIcon;
		public TongjiModeInfo mTongjiInfo;
		public int textColor;
		public int text2Color;
		public String pointNum;
		public int bgColor;
		public int bgColorOver;
	}

	public static class Question
	{
		/**
		 * The type codes are not contiguous (1, 2, 4, 6, 7), so code that reads type should match
		 * these constants rather than assume a range.
		 */
		public final static int TYPE_SINGLESEL = 1;
		public final static int TYPE_MULTISEL = 2;
		public final static int TYPE_INPUT = 4;
		public final static int TYPE_ADDR = 6;
		public final static int TYPE_DATETIME = 7;
		/**
		 * The explicit 0 is the same as the int default.
		 */
		public int id = 0;
		public String title;
		public boolean skip;
		public int type;
		public ArrayList items;
		public int jumpId;
		/**
		 * Starts as an empty list rather than null, so callers can add answers without a null
		 * check. The items field has no initializer and stays null.
		 */
		public ArrayList answers = new ArrayList();
	}

	public static class Style {
		public String mStyle_N;
		public String mPrice_N;
		public String mMore_N;

		public String mStyle_V;
		public String mPrice_V;
		/**
		 * Starts as a non-null Link, while the String fields stay null until assigned.
		 */
		public Link mMoreUrl = new Link();

		public String tips;
	}

	public static class TokenInfo
	{
		public String token;
		public String refreshToken;
		public String tokenExpireIn;
	}

	public static class FAQPageInfo
	{
		public String title;
		public ArrayList mFAQItems;
		public TongjiModeInfo mTongjiInfo;

	}

	public static class ServiceItem
	{
		public String title;
		public String serviceId;
		public String icon;
		public String describe;
		public boolean canPublish; //是否可以直接发单
	}

	public static class ResultMessage
	{
		public int code;
		public String msg;
		public String text1;
		public String text2;
		/**
		 * True when the action succeeded (result/code 1); alipay, alipay_callback and alertMsg are
		 * the payment order, its callback url and the notice that a hire answer may carry.
		 */
		public boolean result;
		public String alipay;
		public String alipay_callback;
		public String alertMsg;
	}

	/**
	 * Gets code, msg, result and the payment fields from ResultMessage and adds one Link.
	 */
	public static class QRCodeInfo extends PageDataInfo.ResultMessage
	{
		public Link mLink;
	}

	public static class FAQItem
	{
		public String tilte;
		public String content;
	}

	public static class IndexPageInfo
	{
		public ArrayList mItems;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class Histroy{
		public String name;
		public ArrayList mUser_list;
	}

	public static class WaiPaiInfo
	{
		public String title;
		public ArrayList mItems;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * yueUrl and permisLink start as non-null Links. Every nested page object below them starts
	 * null, so a partly filled card can hold a null mStyle, mScore or similar.
	 */
	public static class CardPageInfo{
		public boolean show_yueBtn_tips;
		public boolean chat_permis;
		public String  chat_permis_text;
		public	boolean yue_permis;
		public Link yueUrl=new Link();
		public Link permisLink=new Link();

		public String tilte;
		public ArrayList imgs;
		public PageDataInfo.UserItemInfo mUserInfo;
		public PageDataInfo.ShareInfo mShareInfo;
		public PageDataInfo.Style mStyle;
		public PageDataInfo.Score mScore;
		public PageDataInfo.Declare mDeclare;
		public PageDataInfo.Histroy mHistory;
		public PageDataInfo.Figure mFigure;
		public TongjiModeInfo mTongjiInfo;
		public String yue_permis_text;
	}

	/**
	 * Also has code, msg and result from ResultMessage. The token values here are strings, as they
	 * are in TokenInfo.
	 */
	public static class LoginInfo extends PageDataInfo.ResultMessage
	{
		public String token; //令牌
		public String refreshToken;
		public String tokenExp;
		public String nickname; //昵称
		public String icon; //头像
		public String role; //登录者的角色
		public String locationId; //地区id
		public String userId; //用户id
	}

	public static class QuestionItem
	{
		/**
		 * The INPUTTYPE values reuse 1 and 2, the same numbers as TYPE_SINGLESEL and
		 * TYPE_MULTISEL. They belong in inputType, not in type, so the two fields must not be
		 * confused.
		 */
		public final static int INPUTTYPE_SINGLE = 1;
		public final static int INPUTTYPE_MULTI = 2;

		public final static int TYPE_SINGLESEL = 1;
		public final static int TYPE_MULTISEL = 2;
		public final static int TYPE_INPUT = 4;
		public final static int TYPE_ADDR = 6;
		/**
		 * Shares the value 7 with Question.TYPE_DATETIME. TYPE_TIME and TYPE_HOUR exist only in
		 * QuestionItem.
		 */
		public final static int TYPE_DATE = 7;
		public final static int TYPE_TIME = 8;
		public final static int TYPE_HOUR = 9;
		public int id;
		public String title;
		public int type;
		public int inputType;
		public ArrayList subItems;
		public int jumpId;
		public ArrayList answers = new ArrayList();

		/**
		 * A fresh item is unselected, and extras and content start non-null. defaultTxt has no
		 * initializer and starts null.
		 */
		public boolean selected = false;
		public String extras = "";
		public String content = "";
		public String defaultTxt;
		public boolean isLink;

	}

	public static class CommentInfo
	{
		public String name;
		public String icon;
		public String time;
		public String comment;
		public int rating;
	}

	/**
	 * Attributes come as numbered triples: attr_name1, attr_value1 and mAttr_link1 line up, and
	 * the same holds for 2 and 3. Each link starts as a non-null Link.
	 */
	public static class UserItemInfo {
		public String id;
		public String name;
		public String icon;
		public String sex;
		/**
		 * isFollow is an int, not a boolean, so its value has to be compared against numbers.
		 */
		public int isFollow;
		public String attr_name1;
		public String attr_name2;
		public String attr_name3;
		public String attr_value1;
		public String attr_value2;
		public String attr_value3;
		public String followUrl;
		public Link mAttr_link1 = new Link();
		public Link mAttr_link2 = new Link();
		public Link mAttr_link3 = new Link();
		public int credit;
		public String location;
	}

	public static class QuestionInfo
	{
		public String type;
		public String addtime;
		public String showtype;
		public String serviceId;
		public String id;
		public String title;
		public String version;
		public ArrayList items;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * This statusColor is a boolean, while RequestItem and QuotesInfo declare statusColor as an
	 * int, so values cannot be copied between them directly.
	 */
	public static class QuoteUser
	{
		public boolean hideSelectBtn;
		public int starNum;
		public String reviewsStr;
		public String price;
		public String status;
		public String userId;
		public String icon;
		public boolean isVIP;
		public String remindNum;
		public String quoteId;
		public String userName;
		public boolean statusColor;
		public String content;
	}

	public static class QuotesInfo
	{
		public String tipContent;
		public String tipTitle;
		public String title;
		public String status;
		public String reviewBtn;
		public String mPayBtn;
		public Link mPayLink;
		public String cancelBtn;
		public String statusBtn;	//状态按钮显示文本
		public int statusColor;
		public ArrayList mQuoteUsers;
		public TongjiModeInfo mTongjiInfo;
	}

	public static class CommentPageInfo
	{
		public String title;
		public ArrayList mComments;
		public TongjiModeInfo mTongjiModeInfo;
	}

	/**
	 * The last field is spelled mDEC_V, unlike mDec_N and Score's mDec_V, so code that sets or
	 * reads it by name must use that exact spelling.
	 */
	public static class Declare{

		public  String mTake_N;
		public  String mReq_N;
		public  String mDec_N;

		public  String mTake_V;
		public  String mReq_V;
		public  String mDEC_V;
	}
}
