package cn.garmevio.ServiceUtils;

import cn.garmevio.MQTTChat.MQTTChatUser;
import cn.garmevio.statistics.TongjiModeInfo;

/**
 * Extends the chat user with list-display fields; score and price are Strings.
 */
public class ServiceUtils$ListPageUser extends MQTTChatUser
{
	public String style;
	public String scoreUnt;	//评分单位
	public TongjiModeInfo mTongjiInfo;
	public String price;
	public String oldPrice;
	public String scoreNum;	//评分数字
	public String tips;
	public String hour;
}
