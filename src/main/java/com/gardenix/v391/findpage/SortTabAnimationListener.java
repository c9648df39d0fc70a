/*
 * Finishes a tab item's move animation by applying the offset stored in its SortTabTag to the
 * view's real position, then resetting the offset and the moved flag. clearAnimation runs first,
 * dropping the animated transform so the move is not shown twice. If the layout is still in
 * item-animating mode, the view restarts the shared itemAnimation.
 */
package com.gardenix.v391.findpage;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;

class SortTabAnimationListener implements Animation.AnimationListener{

	final SortTabLayout layout;
	private final View view;
	
	SortTabAnimationListener(SortTabLayout layout, View view){
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		SortTabTag tag = ((SortTabTag)view.getTag());
		view.offsetLeftAndRight(tag.offset.x);
		view.offsetTopAndBottom(tag.offset.y);
		tag.offset = new Point(0, 0);
		((SortTabTag)view.getTag()).moved = false;
		if(layout.itemAnimating)
			view.startAnimation(layout.itemAnimation);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
