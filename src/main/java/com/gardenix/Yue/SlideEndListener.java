package com.gardenix.Yue;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the snapshot of the previous intro page when the slide is over.
 */
class SlideEndListener implements Animation.AnimationListener {
	final IntroPage introPage;

	SlideEndListener(IntroPage page) {
		introPage = page;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		introPage.snapshotView.setVisibility(View.GONE);
		introPage.snapshotView.setImageBitmap(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
