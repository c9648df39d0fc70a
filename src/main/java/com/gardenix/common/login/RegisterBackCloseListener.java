/*
 * Click listener that closes a popup and then leaves the registration page.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class RegisterBackCloseListener implements View.OnClickListener {
	final HaveRegisterNoBindingPage page;
	private final AlertPage popup;

	RegisterBackCloseListener(HaveRegisterNoBindingPage page, AlertPage popup) {
		this.page = page;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// The popup is closed first, then the back action runs. The cast needs the page's context
		// to be an Activity.
		Main.getInstance().closePopupPage(popup);
		Activity activity = (Activity)page.getContext();
		activity.onBackPressed();
	}
}
