/*
 * Hides the +1 label of the item view this like listener belongs to; it is posted with a delay
 * that matches the label's animation.
 */
package com.gardenix.v391.findpage;

import android.view.View;

class HidePlusOneRunnable implements Runnable{

	final FindContentLikeClickListener listener;
	 
	HidePlusOneRunnable(FindContentLikeClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.itemView.plusOneView.setVisibility(View.GONE);
	}
}
