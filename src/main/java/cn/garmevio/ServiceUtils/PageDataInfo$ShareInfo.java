package cn.garmevio.ServiceUtils;

/**
 * Every field is null at first; callers must check each one before sharing.
 */
public class PageDataInfo$ShareInfo{
	public  String title = null;
	public  String content = null;
	public  String imgurl = null;
	public  String linkurl = null;
	public  String sinaContent = null;
	public  String qrcodeUrl = null;
	public  String uid = null;
}
