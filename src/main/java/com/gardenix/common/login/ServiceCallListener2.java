package com.gardenix.common.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

/**
 * "Call" on the customer service alert of the reset password page: closes the alert, which is the clicked view, and
 * dials the service number.
 */
class ServiceCallListener2 implements OnClickListener {
	final ResetPasswordPage page;

	ServiceCallListener2(ResetPasswordPage resetPasswordPage) {
		this.page = resetPasswordPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
		Utils.callNumberDirect(page.getContext(), "4000000000");
	}
}
