/*
 * Sends every click on the registration page's controls to the matching page action, telling the
 * views apart by identity.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;

class RegisterPageClickListener implements View.OnClickListener {
	final HaveRegisterNoBindingPage page;
	
	RegisterPageClickListener(HaveRegisterNoBindingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(v == page.backButton) {
			Activity activity=(Activity)page.getContext();
			activity.onBackPressed();
		} else if (v == page.confirmButton) {
			// The code is trimmed and inner spaces are removed, so " 12 34 " becomes "1234" before
			// it is posted.
			String verifyCode = page.codeInput.getText().toString().trim();
			verifyCode = verifyCode.replace(" ", "");
			page.postBindPhonePSW(page.mobilePhone, verifyCode, page.getContext());
		} else if (v == page.rightButton) {
			page.tipsPopup(page.getContext());
		} else if(v == page.getCodeButton) {
			// A new code is fetched only when ResendCodeTimer has finished and set
			// autoFetchPending. Clearing it at once makes repeated taps do nothing until the next
			// countdown ends.
			if(page.autoFetchPending) {
				page.autoFetchPending = false;
				page.fetchVerifyCode(page.mobilePhone);
			}
		} else if(v == page.resendText) {
			page.showServicePopup();
		}
	}
}
