package com.gardenix.Yue;

import android.view.View;
import android.view.animation.Animation;

class DotsFadeListener implements Animation.AnimationListener {
	final IntroPage introPage;

	DotsFadeListener(IntroPage page) {
		introPage = page;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		introPage.dotsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
