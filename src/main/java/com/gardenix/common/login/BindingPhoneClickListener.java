/*
 * Handles clicks for BindingPhonePage. Back and skip both go to the activity's back handling,
 * confirm binds a number only after it is checked, and clear empties the phone field.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;

class BindingPhoneClickListener implements View.OnClickListener {

	final BindingPhonePage page;
	
	BindingPhoneClickListener(BindingPhonePage page) {
		this.page = page;
	}
	public void onClick(android.view.View v) {
		if(v == page.backButton || v == page.skipButton){
			((Activity)page.getContext()).onBackPressed();
		}else if(v == page.confirmButton){
			// Removes every space, not only the outer ones, so a number typed in groups is checked
			// as one run of digits.
			String phone = page.phoneInput.getText().toString().trim().replace(" ", "");
			if(!page.JudgePhone(phone)){
				page.tipsPopup(page.getContext());
			}else{
				page.postBindPhoneToWX(phone,page.getContext());
			}
		}
		if(v == page.clearButton)
			page.phoneInput.setText("");
	}
	
}
