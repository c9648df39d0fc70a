package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Score block made of name/unit/value string pairs.
 */
public class PageDataInfo$Score {
	public String mScore_N;
	public String mScore_U;
	public String mScore_V;

	public String mTake_N;
	public String mTake_V;

	public String mDec_N;
	public String mDec_V;

	public String mMore_N;
	public String mMore_V;

	public Link mScore_Link;

	/**
	 * The Link is always created here, so mScore_Link is never null after construction.
	 */
	public PageDataInfo$Score() {
		mScore_Link = new Link();
	}
}
