package com.gardenix.v300.card;

import android.os.Handler;
import android.os.Looper;

/**
 * The follow page's handler on the main looper.
 */
class FollowHandler extends Handler {
	final FollowPage page;

	FollowHandler(FollowPage page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

}
