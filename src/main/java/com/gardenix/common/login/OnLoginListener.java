/*
 * Callback pair; LoginPage.onBack calls onCancel whenever a listener is set.
 */
package com.gardenix.common.login;

public interface OnLoginListener {
	void onCancel();
	void onLogin();
}
