package cn.garmevio.ServiceUtils;

import java.util.ArrayList;

public class PageDataInfo$Question
{
	/**
	 * Type codes are not contiguous (1, 2, 4, 6, 7), so compare against these constants and do not
	 * use them as array indexes.
	 */
	public final static int TYPE_SINGLESEL = 1;
	public final static int TYPE_MULTISEL = 2;
	public final static int TYPE_INPUT = 4;
	public final static int TYPE_ADDR = 6;
	public final static int TYPE_DATETIME = 7;
	public int id = 0;
	public String title;
	public boolean skip;
	public int type;
	public ArrayList items;
	public int jumpId;
	/**
	 * Starts as an empty list, so answers can be added without a null check.
	 */
	public ArrayList answers = new ArrayList();
}
