/*
 * Text watcher for the reset-password page. It enables the confirm button with its normal selector
 * while the new-password field has text, and otherwise disables it with the pressed look.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class ResetPhoneTextWatcher implements TextWatcher {
	final ResetPasswordPage page;

	ResetPhoneTextWatcher(ResetPasswordPage resetPasswordPage) {
		this.page = resetPasswordPage;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Guards against changes arriving before the confirm view exists; the check reads the
		// password field, not the changed text s.
		if (page.confirmView != null) {
			if (page.newPasswordEdit.getText().toString()
					.length() > 0) {
				page.confirmView.setEnabled(true);
				page.confirmView.setBackgroundDrawable(Utils.newSelector(
						page.normalDrawable, page.pressedDrawable));
			} else {
				page.confirmView.setEnabled(false);
				page.confirmView.setBackgroundDrawable(Utils.newSelector(
						page.pressedDrawable, page.pressedDrawable));
			}
		}
	}
}
