package cn.garmevio.ServiceUtils;

/**
 * One FAQ entry, a title with its content text; both may be null.
 */
public class PageDataInfo$FAQItem
{
	public String tilte;
	public String content;
}
