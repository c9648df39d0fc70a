/*
 * Sets the options view to GONE once its hide animation ends, so it stops taking space and
 * touches; start and repeat do nothing.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final OptsView view;

	HideAnimationListener(OptsView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
