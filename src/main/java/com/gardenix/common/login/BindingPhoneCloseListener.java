/*
 * Click listener that closes the given popup page through Main. It keeps a reference to its
 * BindingPhonePage but does nothing else with it.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class BindingPhoneCloseListener implements View.OnClickListener {
	final BindingPhonePage page;
	private final AlertPage popup;
	
	BindingPhoneCloseListener(BindingPhonePage page, AlertPage popup) {
		this.page = page;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(popup);
	}
}
