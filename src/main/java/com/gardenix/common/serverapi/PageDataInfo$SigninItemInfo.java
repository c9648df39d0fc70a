package com.gardenix.common.serverapi;

public class PageDataInfo$SigninItemInfo {
	/**
	 * Values 0, 1, 3 and 4; there is no 2, so don't treat them as a range.
	 */
	public static final int STATUS_UNSIGNIN = 0; // 未签到
	public static final int STATUS_SIGNIN = 1; // 已签到
	public static final int STATUS_GIFT_UNSIGNIN = 3; // 未签到，且有礼品
	public static final int STATUS_GIFT_SIGNIN = 4; // 已签到，且有礼品

	public String title;
	public String image; // 礼品图片
	public String mDesc; // 底部描述
	public int status;
}
