package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Toast提示信息
 */
public class PageDataInfo$ResultMessage {
	/**
	 * The request succeeded only when code equals CODE_SUCCESS (1); the default 0 counts as
	 * failure.
	 */
	public int code;
	public Link link;
	public String msg;
	public String text1;
	public String text2;
	public static final int CODE_SUCCESS = 1;
}
