/*
 * Hides the scroller's snapshot view when a fade-out animation ends and removes its bitmap; repeat
 * and start events do nothing.
 */
package com.gardenix.v300.hot;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimListener implements Animation.AnimationListener {
	final ImgScroller scroller;
	
	FadeOutAnimListener(ImgScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scroller.snapshotView.setVisibility(View.GONE);
		// Clearing the image means the hidden view no longer holds the snapshot bitmap.
		scroller.snapshotView.setImageBitmap(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
