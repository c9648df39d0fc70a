package cn.garmevio.ServiceUtils;

import com.gardenix.Yue.Link;

public class PageDataInfo$Style {
	public String mStyle_N;
	public String mPrice_N;
	public String mMore_N;

	public String mStyle_V;
	public String mPrice_V;
	/**
	 * mMoreUrl starts as a fresh Link, unlike the String fields, which start null.
	 */
	public Link mMoreUrl = new Link();

	public String tips;
}
