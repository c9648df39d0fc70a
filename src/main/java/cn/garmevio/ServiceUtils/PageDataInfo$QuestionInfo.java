package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class PageDataInfo$QuestionInfo
{
	/**
	 * Every field is a String, including version and addtime; nothing here parses them.
	 */
	public String type;
	public String addtime;
	public String showtype;
	public String serviceId;
	public String id;
	public String title;
	public String version;
	public ArrayList items;
	public TongjiModeInfo mTongjiInfo;
}
