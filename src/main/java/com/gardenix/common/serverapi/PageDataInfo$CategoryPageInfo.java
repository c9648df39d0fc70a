package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Category page data; each banner list is a raw ArrayList that may be null when the response has
 * none.
 */
public class PageDataInfo$CategoryPageInfo {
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
