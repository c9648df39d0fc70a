/*
 * Forwards a tap to the retry listener only when retry is enabled and a listener is set.
 */
package com.gardenix.ctrls;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final StatusTips tips;

	RetryClickListener(StatusTips tips) {
		this.tips = tips;
	}

	@Override
	public void onClick(View v) {
		if(tips.retryEnabled && tips.retryListener != null)
			tips.retryListener.onRetry();
	}
}
