package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Generic list item; a raw ArrayList in any field makes callers cast each element themselves.
 */
public class PageDataInfo$BaseItemInfo {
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
	public PageDataInfo$ShareInfo shareInfo;
	public ArrayList tagItems;
}
