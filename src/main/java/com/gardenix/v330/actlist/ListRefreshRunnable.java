/*
 * Marks the attendee list as having no more data; UserListLoader posts it to the page after a
 * short page.
 */
package com.gardenix.v330.actlist;

class ListRefreshRunnable implements Runnable {
	final UserListLoader loader;

	ListRefreshRunnable(UserListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		this.loader.page.listView.setNoMoreData();
	}
}
