/*
 * Plain data holder for one banner or list entry: public fields for display text, colours, rating,
 * images, seller details, link targets and a statistics record, with no behaviour of its own.
 */
package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

public class BannerInfo {
	
	public String id;
	public String iconTxt;
	public int iconBg;
	public String title;
	public String descr;
	public int descrColor;
	public float rating;
	public String unit;
	
	public Link link;

	public String imageUrl;
	public String mPressImage;
	
	public String promotionIcon;
	public String sellerIcon;

	public String sellerName;
	public String sellerLevel;
	public String typeName;
	public String descr1;
	public String descr2;
	public String typeIcon;
	public Link sellerUrl;
	
	public boolean turnValue;//首页是否轮播
	
	public TongjiModeInfo mTongjiInfo;
	public boolean isFinish;
}
