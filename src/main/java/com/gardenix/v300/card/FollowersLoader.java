package com.gardenix.v300.card;

/**
 * Runs the page's request; meant to be started on a worker thread.
 */
class FollowersLoader implements Runnable {
	final FollowersPage page;

	FollowersLoader(FollowersPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.getFollowUsersInfo();
	}

}
