/*
 * Routes a tap on the choice page to the bar: index 0 calls the first handler, index 1 the second,
 * and any other index is ignored.
 */
package com.gardenix.ctrls;

import android.view.View;

class ChoiceClickListener implements ChoicePage.OnChoiceClickListener {
	final MixedModelAttributeBar bar;
	private final ChoicePage page;

	ChoiceClickListener(MixedModelAttributeBar bar, ChoicePage page) {
		this.bar = bar;
		this.page = page;
	}

	@Override
	public void onClick(View v, int index) {
		switch (index) {
		case 0:
			bar.handleFirstChoice(page);
			break;
		case 1:
			bar.handleSecondChoice(page);
			break;
		}
	}
}
