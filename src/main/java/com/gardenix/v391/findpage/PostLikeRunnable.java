/*
 * Runs the page's like report; FindContentLikeClickListener starts it on a new background thread.
 */
package com.gardenix.v391.findpage;

class PostLikeRunnable implements Runnable{

	final FindContentLikeClickListener listener;
	
	PostLikeRunnable(FindContentLikeClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.itemView.owner.page.postFindLikeInfo();
	}
}
