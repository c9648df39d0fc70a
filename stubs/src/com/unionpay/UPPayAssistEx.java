/*
 * Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx), which no public registry
 * serves. Only the members this app calls. The UnionPay payment plugin is not installed here, so
 * a payment cannot start and nothing is ever paid.
 */
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
	/** startPay's answer when the UnionPay payment plugin is missing. */
	public static final int PLUGIN_NOT_FOUND = -1;

	/**
	 * Would hand the order to the UnionPay plugin, whose answer comes back through
	 * onActivityResult; with no plugin it starts nothing and answers PLUGIN_NOT_FOUND.
	 */
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		Log.i("UPPayAssistEx", "startPay (mode " + mode + "): UnionPay plugin not installed");
		return PLUGIN_NOT_FOUND;
	}
}
