/*
 * Same as FadeOutAnimListener: when the animation ends, the scroller's snapshot view is hidden and
 * its bitmap cleared, and other animation events are ignored.
 */
package com.gardenix.v300.hot;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimListenerAlt implements Animation.AnimationListener {
	final ImgScroller scroller;
	
	FadeOutAnimListenerAlt(ImgScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scroller.snapshotView.setVisibility(View.GONE);
		scroller.snapshotView.setImageBitmap(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
