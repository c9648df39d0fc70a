/*
 * Watches the panel's quantity field. onTextChanged strips leading zeros and sets the icons and
 * enabled state of minus and plus from the typed number. afterTextChanged clamps values above
 * maxQuantity, works out how much promotion stock remains when stockCount is known, and posts
 * toast tasks on the page handler. It then reports the text to the page callback. A setText call
 * made from here re-enters both methods with the new text, so the rewritten value is checked
 * again.
 */
package com.gardenix.v300.sellercard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class QuantityTextWatcher implements TextWatcher {

	final StandardChoosePanel standardChoosePanel;

	QuantityTextWatcher(StandardChoosePanel panel) {
		standardChoosePanel = panel;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			// The field is numeric only; input too long for an int is read as Integer.MAX_VALUE.
			int currentNum = parseQuantity(s.toString());
			// Example: maxQuantity 5 and "9" typed gives "5" with the cursor at the end.
			// OverLimitCheckTask is posted so the toast shows after the rewrite.
			if (currentNum > standardChoosePanel.maxQuantity) {
				standardChoosePanel.quantityEdit.setText(Integer.toString(standardChoosePanel.maxQuantity));
				standardChoosePanel.quantityEdit.setSelection(standardChoosePanel.quantityEdit.getText().length());
				standardChoosePanel.page.handler.post(new OverLimitCheckTask(this));
				return;
			} else if (standardChoosePanel.stockCount != -1) {
				// Example: stock 40 and quantity 15 leave 25, which is within the 30 threshold for
				// the remaining notice.
				standardChoosePanel.remainingQuota = standardChoosePanel.stockCount - currentNum;
				String notice = null;
				// Stock 0 gives no notice. A quantity above the stock picks the sold-out notice.
				if (standardChoosePanel.stockCount == 0 || currentNum <= standardChoosePanel.stockCount) {
					if (standardChoosePanel.stockCount > 0 && standardChoosePanel.remainingQuota <= 30) {
						notice = "本促销商品您还可以购买";
					}
				} else {
					notice = "该促销已售完，购买将按照原价";
				}

				if (!TextUtils.isEmpty(notice)) {
					if (notice.equals("该促销已售完，购买将按照原价")) {
						// The toast tasks set isPromotion and isConfirmed, so each notice shows
						// once until GoodsButtonClickListener clears the flags.
						if (!standardChoosePanel.page.isPromotion) {
							standardChoosePanel.page.handler.post(new SoldOutToastTask(this));
						}
					} else if (notice.equals("本促销商品您还可以购买")) {
						if (!standardChoosePanel.page.isConfirmed) {
							standardChoosePanel.page.handler.post(new RemainingToastTask(this));
						}
					}
				}
			}
		}

		// Skipped while the page is loading.
		if (!standardChoosePanel.page.isLoading && standardChoosePanel.page.callBack != null) {
			standardChoosePanel.page.callBack.callback("", standardChoosePanel.getQuantityText());
			standardChoosePanel.page.callBack.onSaveStandard(null, null, null,
					standardChoosePanel.getQuantityText());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	private static int parseQuantity(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s.length() <= 0) {
			return;
		}

		int getNum = parseQuantity(s.toString());

		// "007" is rewritten as "7". The skip flag stops the next OverLimitCheckTask run from
		// showing its toast.
		if (s.charAt(0) == '0') {
			if (s.length() > 1) {
				standardChoosePanel.quantityEdit.setText(new StringBuilder(String.valueOf(getNum)).toString());
				standardChoosePanel.quantityEdit.setSelection(standardChoosePanel.quantityEdit.getText().length());
				standardChoosePanel.skipNextLimitToast = true;
			}
		} else {
			// A value of 1 or less disables minus. Plus is re-enabled if the value is still below
			// the cap.
			if (getNum <= 1) {
				// Disable minus button
				standardChoosePanel.minusButton.setButtonImage(2130837527, 2130837527);
				standardChoosePanel.minusButton.setEnabled(false);

				if (getNum < standardChoosePanel.maxQuantity) {
					// Quantity is less than max quantity, enable plus button
					standardChoosePanel.plusButton.setButtonImage(2130837528, 2130837529);
					standardChoosePanel.plusButton.setEnabled(true);
				}
			} else if (getNum >= standardChoosePanel.maxQuantity) {
				standardChoosePanel.minusButton.setButtonImage(2130837525, 2130837526);
				standardChoosePanel.minusButton.setEnabled(true);
			} else {
				if (getNum > 1 && getNum <= standardChoosePanel.maxQuantity) {
					// enable minus button
					standardChoosePanel.minusButton.setButtonImage(2130837525, 2130837526);
					standardChoosePanel.minusButton.setEnabled(true);
				}

				if (getNum != 1) {
					if (getNum < standardChoosePanel.maxQuantity) {
						standardChoosePanel.plusButton.setButtonImage(2130837528, 2130837529);
						standardChoosePanel.plusButton.setEnabled(true);
					} else {
						standardChoosePanel.plusButton.setButtonImage(2130837530, 2130837530);
						standardChoosePanel.plusButton.setEnabled(false);
					}
				}
			}
		}
	}

}
