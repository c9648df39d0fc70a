package cn.garmevio.ServiceUtils;

import com.gardenix.Yue.Link;

public class PageDataInfo$Score {
	public String mScore_N;
	public String mDec_N;
	public String mTake_N;
	public String mMore_N;

	public String mScore_V;
	public String mDec_V;
	public String mTake_V;
	public String mMore_V;
	public String mScore_U;
	/**
	 * Starts as a fresh Link, so the score link is never null on a new object.
	 */
	public Link mScore_Link=new Link();
}
