/*
 * Forwards a tap on the goods panel's refresh button to the module's downloadListener, as
 * clickSwicthBtn with an empty string, when a listener is set.
 */
package com.gardenix.common.modules;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
	final GuessYouLikeLayout owner;

	SwitchClickListener(GuessYouLikeLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.module.downloadListener != null) {
			owner.module.downloadListener.clickSwicthBtn("");
		}
	}
}
