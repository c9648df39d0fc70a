/*
 * Copies the animator's current Integer value into the credit view's currentScore and requests a
 * redraw, so the shown score changes frame by frame.
 */
package com.gardenix.v300.sellercard;

import android.animation.ValueAnimator;

class SesameCreditAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final SesameCreditView creditView;

	SesameCreditAnimatorListener(SesameCreditView view) {
		creditView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		creditView.currentScore = (Integer) animation.getAnimatedValue();
		creditView.postInvalidate();
	}

}
