/*
 * Posted with a delay after the close button is tapped, it casts the chooser page's context to an
 * Activity and triggers back navigation.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;

class BackPressRunnable implements Runnable {
	final PropertyChooseClickListener owner;

	BackPressRunnable(PropertyChooseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((Activity)owner.owner.getContext()).onBackPressed();
	}
}
