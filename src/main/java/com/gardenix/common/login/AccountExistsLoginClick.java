/*
 * Login handler for the already-registered alert: it opens a login page filled in with the phone
 * typed on the register page, then closes the register page and the alert.
 */
package com.gardenix.common.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class AccountExistsLoginClick implements OnClickListener{
	final RegisterVerifyCodeResult resultTask;

	AccountExistsLoginClick(
			RegisterVerifyCodeResult registerVerifyCodeResult) {
		resultTask=registerVerifyCodeResult;
	}

	@Override
	public void onClick(View v) {
		String phone=resultTask.task.page.phoneEdit.getText().toString();
		LoginPage loginPage = new LoginPage(resultTask.task.page.getContext());
		// The register page's login listener is reused, so a login made later on this page reaches
		// the same caller.
		loginPage.setOnLoginListener(resultTask.task.page.loginListener);
		loginPage.setPhoneNum(phone);
		Main.getInstance().popupPage(loginPage);
		Main.getInstance().closePopupPage(resultTask.task.page);
		Main.getInstance().closePopupPage((IPage)v);
	}
}
