package com.gardenix.Yue;

/**
 * A pushed chat message with its media urls, as kept in the push image file.
 */
public class MessageInfo {
	public String transfer_id;
	public String msgId;
	public String from_id;
	public String from_name;
	public String from_phoneNum;
	/** Weibo account and account type of the sender. */
	public String from_account;
	public String from_account_type;
	public String recevieId;
	public String image;
	public String thumb;
	public String sound;
	public String message;
	public long date;
}
