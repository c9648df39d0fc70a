package cn.garmevio.ServiceUtils;

import java.util.ArrayList;

public class PageDataInfo$QuestionItem
{
	/**
	 * The input-type codes share the values 1 and 2 with the select types, so keep the two fields
	 * apart.
	 */
	public final static int INPUTTYPE_SINGLE = 1;
	public final static int INPUTTYPE_MULTI = 2;

	public final static int TYPE_SINGLESEL = 1;
	public final static int TYPE_MULTISEL = 2;
	public final static int TYPE_INPUT = 4;
	public final static int TYPE_ADDR = 6;
	/**
	 * Unlike Question, one date-time code is split here into date (7), time (8) and hour (9).
	 */
	public final static int TYPE_DATE = 7;
	public final static int TYPE_TIME = 8;
	public final static int TYPE_HOUR = 9;
	public int id;
	public String title;
	public int type;
	public int inputType;
	public ArrayList subItems;
	public int jumpId;
	public ArrayList answers = new ArrayList();

	public boolean selected = false;
	/**
	 * extras and content start empty, not null, so string calls on them need no null guard.
	 */
	public String extras = "";
	public String content = "";
	public String defaultTxt;
	public boolean isLink;

}
