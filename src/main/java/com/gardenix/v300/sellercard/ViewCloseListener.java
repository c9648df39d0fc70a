/*
 * Drives the closing animation of a StandardChooseView. At its start the background fade is
 * cancelled, the view is hidden and the page is told to close; the popup page is removed from Main
 * only once the animation ends.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.gardenix.Yue.Main;

class ViewCloseListener implements AnimationListener {

	final StandardChooseView view; 
	
	ViewCloseListener(StandardChooseView view) {
		this.view = view;
	}
	
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Main.getInstance().closePopupPage(view.page);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.page.cancelBgAlpha();
		view.setVisibility(View.GONE);
		view.page.closePage();

	}

}
