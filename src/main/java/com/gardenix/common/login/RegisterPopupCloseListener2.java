/*
 * Click listener that only closes the given popup page through Main.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class RegisterPopupCloseListener2 implements View.OnClickListener {
	final HaveRegisterNoBindingPage page;
	private final AlertPage popup;
	
	RegisterPopupCloseListener2(HaveRegisterNoBindingPage page, AlertPage popup) {
		this.page = page;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(popup);
	}
}
