/*
 * Closes the popup that was clicked; the cast means the clicked view must itself be an IPage.
 */
package com.gardenix.common.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class ResetPasswordCloseClick implements OnClickListener {
	final ResetPasswordPage page;

	ResetPasswordCloseClick(ResetPasswordPage resetPasswordPage) {
		this.page = resetPasswordPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
	}
}
