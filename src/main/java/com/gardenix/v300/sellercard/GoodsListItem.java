/*
 * Plain data for one goods row. GoodsListItemView maps badgeBg values 1 to 3 to backgrounds and
 * shows a mask when soldOut is set.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Link;

class GoodsListItem {
	public String imageUrl;
	public String title;
	public String price;
	public String strikePrice;
	public String originalPrice;
	public String footnote;
	public String brandName;
	public String brandImageUrl;
	public String buttonText;
	public Link link;
	public String badgeText;
	public int badgeBg;
	public boolean soldOut;
}
