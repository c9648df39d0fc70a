package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Style block; the constructor always creates mMoreUrl.
 */
public class PageDataInfo$Style {
	public String mStyle_N;
	public String mStyle_V;

	public String mPrice_N;
	public String mPrice_V;

	public String mMore_N;
	public Link mMoreUrl;

	public String tips;

	/**
	 * Creates the Link so mMoreUrl is never null after construction.
	 */
	public PageDataInfo$Style() {
		mMoreUrl = new Link();
	}
}
