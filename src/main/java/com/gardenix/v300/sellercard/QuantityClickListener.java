/*
 * Shared click handler for the panel's minus and plus buttons. It reads the quantity text, steps
 * it by one within 1..maxQuantity and writes it back, which fires QuantityTextWatcher, then hides
 * the keyboard.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class QuantityClickListener implements View.OnClickListener {

	final StandardChoosePanel standardChoosePanel;

	QuantityClickListener(StandardChoosePanel panel) {
		standardChoosePanel = panel;
	}

	@Override
	public void onClick(View v) {
		String quantityString = standardChoosePanel.quantityEdit.getText().toString();
		// An empty field is set to "0" and no step is taken.
		if (quantityString == null || quantityString.equals("")) {
			standardChoosePanel.quantityEdit.setText("0");
		} else {
			int quantity = Integer.valueOf(quantityString);

			if (v == standardChoosePanel.minusButton) {
				// Minus never goes below 1; from 1 nothing changes.
				if (quantity > 1) {
					--quantity;
					standardChoosePanel.quantityEdit.setText(new StringBuilder(String.valueOf(quantity)).toString());
				}
			} else if (v == standardChoosePanel.plusButton) {
				// When a standard is chosen, plus is refused while it has no standard id or the
				// page is loading. At the cap, plus shows a toast and disables itself instead of
				// stepping.
				if (standardChoosePanel.page.chosenStandard != null) {
					if (TextUtils.isEmpty(standardChoosePanel.page.chosenStandard.getStandardId())
							|| standardChoosePanel.page.isLoading) {
						Toast.makeText(standardChoosePanel.getContext(), "请选择规格", Toast.LENGTH_SHORT).show();
						return;
					}
					if (quantity == standardChoosePanel.maxQuantity) {
						Toast.makeText(standardChoosePanel.getContext(), "超出数量范围", Toast.LENGTH_SHORT).show();
						standardChoosePanel.plusButton.setButtonImage(2130837530, 2130837530);
						standardChoosePanel.plusButton.setEnabled(false);

						standardChoosePanel.hideKeyboard();
						return;
					}
				}
				if (quantity < standardChoosePanel.maxQuantity) {
					++quantity;
					standardChoosePanel.quantityEdit.setText(new StringBuilder(String.valueOf(quantity)).toString());
				}
			}
			standardChoosePanel.hideKeyboard();
		}
	}

}
