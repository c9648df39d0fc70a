/*
 * Mutable holder for a profile being edited, together with upload endpoints, image sizes, and
 * style and level options. All fields are public, and the raw lists are cast by their readers.
 */
package com.gardenix.edit;

import java.util.ArrayList;

public class EditUserInfo {
	public String userId;
	public String icon;
	public String nickname;
	public String sex;
	public String height;//身高
	public String weight;//体重
	public String cup;//罩杯
	public String chest;//胸围
	public String waist;//腰围
	public String hip;//臀围
	public String location;
	public String remark;

	public String limitNum;
	public String cup_size;
	public int coverSize;//封面图尺寸
	public int iconSize;
	public int picSize;
	public String coverImg;//封面图地址
	
	public ArrayList mLevelItems;
	public ArrayList otherStyle;
	public EditUserInfo.StyleInfo mainStyle;
	
	public ArrayList mAllStyles;
	public int levelRequire;
	public String postCoverUrl;//封面图上传地址
	public String postCoverUrlWifi;
	public String postIconUrl;//头像上传地址
	public String postIconUrlWifi;
	public String postPicUrl;//作品上传地址
	public String postPicUrlWifi;
	public int picNum;//最大上传作品数
	/**
	 * CoverAndWorkItem reads these as String paths and keeps at most picNum of them.
	 */
	public ArrayList picUrl;

	public static class StyleInfo{
		public String price;
		public String hour;
		public String styleName;
		public String continuePrice;
	}

	/**
	 * One credit level row: CreditLevelPage shows its name and description.
	 */
	public static class LevelItem{
		public String description;
		public String name;
	}
}
