package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * One filter or option node; subType sets single or multi select for subItems.
 */
public class PageDataInfo$OptionInfo {
	public static final int SINGLE = 1;// 单选
	public static final int MULTI = 2;// 多选
	public String title;
	public String key;//只有问答题才有
	public String value;
	public boolean isSelect;
	public ArrayList subItems;
	/**
	 * Defaults to single select.
	 */
	public int subType = SINGLE;
	/**
	 * Created empty, never null, so callers can add to it directly.
	 */
	public ArrayList answers = new ArrayList(); // 可输入性文字
}
