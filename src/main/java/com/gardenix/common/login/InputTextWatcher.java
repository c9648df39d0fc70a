/*
 * Enables the confirm button of HaveRegisterNoBindingPage only while the code field holds text,
 * and swaps its background to match.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class InputTextWatcher implements TextWatcher{
	final HaveRegisterNoBindingPage page;
	
	InputTextWatcher(HaveRegisterNoBindingPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Reads page.codeInput rather than the callback arguments, and does nothing while
	 * confirmButton is still null. Both selector states get the same drawable: normalBg when the
	 * field has text, otherwise disabledBg.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(null != page.confirmButton) {
			if(page.codeInput.getText().toString().length() > 0) {
				page.confirmButton.setEnabled(true);
				page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.normalBg, page.normalBg));
			} else {
				page.confirmButton.setEnabled(false);
				page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.disabledBg, page.disabledBg));
			}
		}
	}
}
