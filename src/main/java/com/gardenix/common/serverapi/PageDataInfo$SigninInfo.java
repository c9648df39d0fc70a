package com.gardenix.common.serverapi;

/**
 * Sign-in rows plus the sign-in result message.
 */
public class PageDataInfo$SigninInfo {
	public PageDataInfo$TextIntroCtro mSigninInfo1;
	public PageDataInfo$TextIntroCtro mSigninInfo2;
	public PageDataInfo$TextIntroCtro mSigninInfo3;
	
	public PageDataInfo$ResultMessage mResult; // 签到结果
}
