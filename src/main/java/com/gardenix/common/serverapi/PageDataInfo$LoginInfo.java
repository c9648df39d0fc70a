package com.gardenix.common.serverapi;

/**
 * Login result; it extends ResultMessage, so check code before reading the tokens.
 */
public class PageDataInfo$LoginInfo extends PageDataInfo$ResultMessage {
	public String refreshToken;
	public String phone;
	public String nickname;
	public String token;
	public String tokenExp;
	public String userId; 
	public String role;
	public String icon;
	public  String locationId;
	public String tips;
	
}
