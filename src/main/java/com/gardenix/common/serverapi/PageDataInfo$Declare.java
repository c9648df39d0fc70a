package com.gardenix.common.serverapi;

/**
 * Paired name (_N) and value (_V) text fields for display.
 */
public class PageDataInfo$Declare {
	public String mReq_N;
	public String mReq_V;
	public String mDec_N;
	public String mDEC_V;
	public String mTake_N;
	public String mTake_V;
}
