package com.gardenix.Login;

/**
 * Callback for the outcome of the login page: cancelled by back, or logged in.
 */
public interface OnLoginListener {
	void onCancel();
	void onLogin();
}
