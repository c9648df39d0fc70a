package com.gardenix.common.login;

public interface WXLogin$WXLoginListener {
    	/**
    	 * WXLogin passes an error text with a null token, or two nulls when the request could not
    	 * be sent.
    	 */
    	public void onCallback(String errMsg, String accessToken);
}
