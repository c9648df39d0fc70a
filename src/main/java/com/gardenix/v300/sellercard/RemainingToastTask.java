/*
 * QuantityTextWatcher posts this task. When remainingQuota is positive it shows the count in a
 * toast and sets isConfirmed, which stops further remaining-count toasts.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

class RemainingToastTask implements Runnable {
	
	final QuantityTextWatcher watcher;

	RemainingToastTask(QuantityTextWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public void run() {
		if (watcher.standardChoosePanel.remainingQuota > 0) {
			Toast.makeText(watcher.standardChoosePanel.getContext(),
					"本促销商品您还可以购买" + watcher.standardChoosePanel.remainingQuota + "件",
					Toast.LENGTH_SHORT).show();
			watcher.standardChoosePanel.page.isConfirmed = true;
		}
	}

}
