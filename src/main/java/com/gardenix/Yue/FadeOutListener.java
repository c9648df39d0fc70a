package com.gardenix.Yue;

import android.view.animation.Animation;

/**
 * Runs the intro's completion callback, once, when the page has faded out.
 */
class FadeOutListener implements Animation.AnimationListener {
	final IntroPage introPage;

	FadeOutListener(IntroPage page) {
		introPage = page;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Taken once: another swipe past the last page fades again but must not close a second page.
		Runnable listener = introPage.completeListener;
		introPage.completeListener = null;
		if (listener != null) {
			listener.run();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
