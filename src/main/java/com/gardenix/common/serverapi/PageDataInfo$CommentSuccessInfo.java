package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Data for the page shown after a review is posted: share, coupon and points blocks.
 */
public class PageDataInfo$CommentSuccessInfo {
	public String title;
	public String contentTitle;
	public String content;

	public PageDataInfo$ShareInfo shareInfo;
	public String moreCommentTitle;

	public PageDataInfo$TextIntroCtro couponBtn;
	public String shareTips;

	public String curPointsTitle;
	public String curPoints;
	public PageDataInfo$TextIntroCtro memberCenter;
	public ArrayList commentLists;

	public ArrayList mDetails;
}
