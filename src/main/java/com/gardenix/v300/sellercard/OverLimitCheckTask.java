/*
 * Runnable that QuantityTextWatcher posts after it clamps a value above the limit. It shows the
 * out-of-range toast and hides the keyboard, but does nothing while no chosen standard with a
 * number exists.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.widget.Toast;

class OverLimitCheckTask implements Runnable {

	final QuantityTextWatcher quantityTextWatcher;

	OverLimitCheckTask(QuantityTextWatcher watcher) {
		quantityTextWatcher = watcher;
	}

	@Override
	public void run() {
		if (quantityTextWatcher.standardChoosePanel.page.chosenStandard == null
				|| TextUtils.isEmpty(quantityTextWatcher.standardChoosePanel.page.chosenStandard.getNumber())) {
			return;
		}
		// The flag is set when leading zeros are stripped, swallows exactly one toast and is reset
		// here.
		if (quantityTextWatcher.standardChoosePanel.skipNextLimitToast) {
			quantityTextWatcher.standardChoosePanel.skipNextLimitToast = false;
		} else {
			Toast.makeText(quantityTextWatcher.standardChoosePanel.getContext(), "超出数量范围", Toast.LENGTH_SHORT)
					.show();
			quantityTextWatcher.standardChoosePanel.hideKeyboard();
		}
	}

}
