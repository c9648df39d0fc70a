/*
 * A Runnable that just asks the comment page to fetch its comment data, on whatever thread runs
 * it.
 */
package com.gardenix.v300.card;

class CommentLoadTask implements Runnable {
	final CommentPage page;

	CommentLoadTask(CommentPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.getCommentPageInfo();
		
	}

}
