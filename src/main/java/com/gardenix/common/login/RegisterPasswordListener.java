/*
 * Receives the password entered on InputPasswordPage, stores it on the registration page before
 * calling submitRegister, and then closes the password popup.
 */
package com.gardenix.common.login;

import com.gardenix.Yue.Main;

class RegisterPasswordListener implements InputPasswordPage.OnGetPasswordListener{
	final RegisterPage page;
	private final InputPasswordPage passwordPage;

	RegisterPasswordListener(RegisterPage page, InputPasswordPage passwordPage) {
		this.page = page;
		this.passwordPage = passwordPage;
	}

	@Override
	public void onGetPass(String key) {
		page.password = key;
		page.submitRegister();
		Main.getInstance().closePopupPage(passwordPage);
	}
}
