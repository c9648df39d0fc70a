/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no public registry serves.
 * Only the members this app calls. There is no Alipay here: every payment comes back as
 * cancelled by the user (resultStatus 6001), so nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	/** Alipay's result code for a payment the user left. */
	private static final String RESULT_CANCELLED = "6001";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Blocks like the real call (run it off the main thread) and returns Alipay's result string.
	 */
	public String pay(String orderInfo, boolean showPayLoading) {
		Log.i("PayTask", "pay from " + (activity == null ? null : activity.getClass().getSimpleName()) + ": no Alipay, cancelled");
		return "resultStatus={" + RESULT_CANCELLED + "};memo={用户中途取消};result={}";
	}
}
