/*
 * Sends a click from one of the attribute bar's four items to the matching handler on the bar.
 */
package com.gardenix.ctrls;

import android.view.View;

class AttributeBarClickListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;

	AttributeBarClickListener(MixedModelAttributeBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer from 0 to 3; any other integer falls through and does
		// nothing.
		int tag = (Integer)v.getTag();
		switch(tag)
		{
		case 0:
			bar.onFirstItemClick();
			break;
		case 1:
			bar.onSecondItemClick();
			break;
		case 2:
			bar.onThirdItemClick();
			break;
		case 3:
			bar.onFourthItemClick();
			break;
		}
	}
}
