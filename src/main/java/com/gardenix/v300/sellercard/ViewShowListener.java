/*
 * Makes a StandardChooseView visible only when its show animation ends, while the start and repeat
 * callbacks do nothing.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ViewShowListener implements AnimationListener {

	final StandardChooseView view; 
	
	ViewShowListener(StandardChooseView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
