/*
 * Handles clicks on the reset-password page by comparing the clicked view with the page's back,
 * get-code, confirm and no-code views. The get-code and confirm branches check the form in order,
 * phone first, then password, then code. They show a toast at the first problem and hand valid
 * input to the page's own request methods.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ResetPasswordClickListener implements OnClickListener {
	final ResetPasswordPage page;

	ResetPasswordClickListener(ResetPasswordPage resetPasswordPage) {
		this.page = resetPasswordPage;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.getCodeView) {
			if (page.codeEnabled) {
				// Spaces anywhere in the number are removed, so " 138 0" becomes "1380"; an entry
				// of only spaces becomes empty and is rejected.
				String phone = page.phoneEdit.getText().toString().trim()
						.replace(" ", "");
				if (phone.length() == 0) {
					Toast toast = Toast.makeText(page.getContext(),
							"请正确填写手机号码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
					toast.show();
				} else {
					// Cleared before the request, so more taps send nothing until the reply or the
					// countdown sets it true again.
					page.codeEnabled = false;
					page.getVerifyCode(phone);
				}
			}
		} else if (v == page.confirmView) {
			String phone = page.phoneEdit.getText().toString().trim()
					.replace(" ", "");
			if (phone.length() == 0) {
				Toast toast = Toast.makeText(page.getContext(),
						"请正确填写手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			} else {
				String password = page.newPasswordEdit.getText()
						.toString();
				if (page.checkPassword(password)) {
					String verify_code = page.codeEdit.getText().toString();
					if (verify_code.length() == 0) {
						Toast toast = Toast.makeText(page.getContext(),
								"请填写验证码", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
						toast.show();
					} else {
						page.resetPassword(phone, verify_code, password);
					}
				}
			}
		} else if (v == page.noCodeView) {
			page.showContactService();
		}
	}
}
