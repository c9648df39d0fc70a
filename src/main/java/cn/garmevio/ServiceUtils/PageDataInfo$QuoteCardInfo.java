package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Profile and quote data for one card; every field starts null or false.
 */
public class PageDataInfo$QuoteCardInfo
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
	public PageDataInfo$CommentInfo mComment;
	public String mCommentMore;
	public ArrayList mMessages;
	public PageDataInfo$FAQItem mFAQItem;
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
	/**
	 * starNum is an int with no bound set here; price is a String.
	 */
	public int starNum;
	public String storeName;
	public String profileId;
}
