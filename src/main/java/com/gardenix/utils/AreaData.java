package com.gardenix.utils;

import android.content.Context;

/**
 * Names of the areas behind the numeric location codes users give in their profiles. A code
 * starts with its 6-digit province id.
 */
public class AreaData {
	private static final long[] PROVINCE_IDS = {
		101029, 101001, 101002, 101009, 101008, 101014, 101003, 101019, 101031, 101022,
		101015, 101033, 101004, 101005, 101006, 101007, 101010, 101011, 101012, 101013,
		101016, 101017, 101018, 101020, 101021, 101023, 101024, 101025, 101026, 101027,
		101028, 101030, 101032, 101034, 101035, 102001, 102002,
	};
	private static final String[] PROVINCE_NAMES = {
		"广东", "北京", "天津", "辽宁", "吉林", "山西", "上海", "湖北", "海南", "四川",
		"陕西", "香港", "重庆", "河北", "河南", "黑龙江", "山东", "内蒙古", "江苏", "安徽",
		"甘肃", "浙江", "江西", "湖南", "贵州", "云南", "新疆", "宁夏", "青海", "西藏",
		"广西", "福建", "台湾", "澳门", "其他", "海外", "海外其它",
	};
	/** City codes (a province id followed by three digits) and their names. */
	private static final long[] CITY_IDS = {};
	private static final String[] CITY_NAMES = {};

	private final Context context;

	public AreaData(Context context) {
		this.context = context;
	}

	/**
	 * The province name, or "" for an unknown id.
	 */
	public String getProvinceName(long provinceId) {
		for (int i = 0; i < PROVINCE_IDS.length; i++) {
			if (PROVINCE_IDS[i] == provinceId) {
				return PROVINCE_NAMES[i];
			}
		}
		return "";
	}

	/**
	 * The city name, or "" for an id that names no known city.
	 */
	public String getCityName(long cityId) {
		for (int i = 0; i < CITY_IDS.length; i++) {
			if (CITY_IDS[i] == cityId) {
				return CITY_NAMES[i];
			}
		}
		return "";
	}
}
