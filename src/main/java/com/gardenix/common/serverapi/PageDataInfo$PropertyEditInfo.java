package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Attribute editing page, with an optional figure section.
 */
public class PageDataInfo$PropertyEditInfo {
	public String title;
	public String typeId;
	public String icon;

	public ArrayList mItems;

	public PageDataInfo$FigureEditInfo mFigure;
}
