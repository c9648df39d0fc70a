package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Profession choice; maxSelect limits how many sub-items can be picked.
 */
public class PageDataInfo$ProfessionInfo {
	public String title;
	public String id;
	public String value;
	public String image;
	public ArrayList subItems;
	public boolean isSelect;
	public boolean isMainProfession;
	public int maxSelect;
	public Link editLink;
	public PageDataInfo$PropertyEditInfo propertys;
	/**
	 * Created empty, never null.
	 */
	public ArrayList answers = new ArrayList(); // 可输入性文字
}
