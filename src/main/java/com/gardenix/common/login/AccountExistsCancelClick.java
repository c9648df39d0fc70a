/*
 * Cancel handler for the already-registered alert; it closes only the popup that was clicked, so
 * the register page stays open.
 */
package com.gardenix.common.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class AccountExistsCancelClick implements OnClickListener{
	final RegisterVerifyCodeResult resultTask;
	
	AccountExistsCancelClick(
			RegisterVerifyCodeResult registerVerifyCodeResult) {
		resultTask=registerVerifyCodeResult;
	}
	@Override
	public void onClick(View v) {
		// The clicked view must itself be an IPage, or the cast throws.
		Main.getInstance().closePopupPage((IPage) v);
		
	}
}
