package com.gardenix.common.mqttchat;

import java.util.HashMap;

/**
 * A chat peer as stored in UserDb: the customer side (name, icon, addr) and the seller side
 * (sellerName, sellerIcon, sellerAddr) of the same user id.
 */
public class MQTTChatUser {
	public static String ROLE_CAMERAMAN = "cameraman";
	public static String ROLE_MODEL = "model";
	public String addr;
	public int credit;
	public HashMap<String, Object> extras = new HashMap<String, Object>();
	public int grade;
	public String icon;
	public String id;
	public String name;
	public String os;
	public String role;
	public String sellerAddr;
	public String sellerIcon;
	public String sellerName;
	public String userInfoUrl;
	public String userInfoWifiUrl;
}
