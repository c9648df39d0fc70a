package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * Icon and label entry; the colors are packed ints for normal and pressed states.
 */
public class PageDataInfo$IndexPageItem {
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
