package com.gardenix.v300.card;

import android.view.View;

/**
 * Runs after the shown InformationCard changed height. When it shrank (the soft keyboard came
 * up), the content scrolls to its end once the new layout is done, so the input stays in view.
 */
class SizeChangedTask implements Runnable {
	final InformationCard page;
	private final int oldHeight;
	private final int newHeight;

	SizeChangedTask(InformationCard page, int oldHeight, int newHeight) {
		this.page = page;
		this.oldHeight = oldHeight;
		this.newHeight = newHeight;
	}

	@Override
	public void run() {
		if (newHeight >= oldHeight) {
			return;
		}
		page.handler.post(new Runnable() {

			@Override
			public void run() {
				page.scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

}
