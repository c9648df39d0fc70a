/*
 * QuantityTextWatcher posts this task when the quantity exceeds the promotion stock. It shows the
 * sold-out toast and sets isPromotion so the task is not posted again.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

class SoldOutToastTask implements Runnable {

	final QuantityTextWatcher watcher;

	SoldOutToastTask(QuantityTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		Toast.makeText(watcher.standardChoosePanel.getContext(), "该促销已售完，购买将按照原价",
				Toast.LENGTH_SHORT).show();
		watcher.standardChoosePanel.page.isPromotion = true;
	}

}
