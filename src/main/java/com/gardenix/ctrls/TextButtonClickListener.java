/*
 * Passes clicks to the wrapped listener with the TextButton as the source view, not the inner view
 * that was tapped.
 */
package com.gardenix.ctrls;

import android.view.View;

class TextButtonClickListener implements View.OnClickListener {
	final TextButton button;
	private final View.OnClickListener listener;

	TextButtonClickListener(TextButton button, View.OnClickListener listener) {
		this.button = button;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(button);
	}
}
