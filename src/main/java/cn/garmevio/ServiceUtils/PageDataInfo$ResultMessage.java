package cn.garmevio.ServiceUtils;

/**
 * Base type for results; code defaults to 0 when nothing sets it.
 */
public class PageDataInfo$ResultMessage
{
	public int code;
	public String msg;
	public String text1;
	public String text2;
}
