/*
 * Handles clicks on an IntroImagePage button; only id 10, the id that page gives its button, ends
 * the intro.
 */
package com.gardenix.common.intropage;

import android.view.View;

class IntroImageClickListener implements View.OnClickListener {
	
	final IntroImagePage owner;
	
	IntroImageClickListener(IntroImagePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 10:
			owner.pager.finishIntro();
			break;
			
		default:
			break;
		}
	}
}
