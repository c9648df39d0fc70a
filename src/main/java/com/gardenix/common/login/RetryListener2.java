package com.gardenix.common.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

/**
 * "Call" on the customer service alert of the binding page: closes the alert, which is the clicked view, and
 * dials the service number.
 */
class RetryListener2 implements OnClickListener {
	final HaveRegisterNoBindingPage page;

	RetryListener2(HaveRegisterNoBindingPage haveRegisterNoBindingPage) {
		this.page = haveRegisterNoBindingPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
		Utils.callNumberDirect(page.getContext(), "4000000000");
	}
}
