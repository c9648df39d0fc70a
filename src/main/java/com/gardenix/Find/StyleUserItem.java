package com.gardenix.Find;

/**
 * One row of the style search list, copied by StylePage.setPageData from a server user. credit is
 * already doubled there for the half-star scale of the star bar.
 */
class StyleUserItem {
	String name;
	String price;
	String hour;
	String icon;
	int credit;
	String userInfoUrl;
	String scoreNum;
	String oldPrice;
	String tips;
}
