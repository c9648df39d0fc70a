package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Goods block on a home page, with a "more" Link.
 */
public class PageDataInfo$HomePageGoodsItemInfo {
	public String googsTitle;
	public ArrayList mGoods;
	public Link GoodsMoreLink;
}
