package com.gardenix.v300.sellercard;

import android.animation.ValueAnimator;

/**
 * Moves the credit arc to the animated angle and redraws.
 */
class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SesameCreditView creditView;

	AngleUpdateListener(SesameCreditView view) {
		creditView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator is built with float values.
		creditView.currentAngle = (Float) animation.getAnimatedValue();
		creditView.postInvalidate();
	}

}
