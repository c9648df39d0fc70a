package com.gardenix.v300.card;

/**
 * Runs the page's request; meant to be started on a worker thread.
 */
class FollowingLoader implements Runnable {
	final FollowingPage page;

	FollowingLoader(FollowingPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.getBeFollowUsersInfo();
	}

}
