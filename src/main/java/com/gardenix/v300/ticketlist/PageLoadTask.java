/*
 * Worker-thread body of a page request: marks the page as loading, then fetches synchronously.
 */
package com.gardenix.v300.ticketlist;

class PageLoadTask implements Runnable {
	final TicketListPage page;

	PageLoadTask(final TicketListPage owner) {
		page = owner;
	}

	@Override
	public void run() {
		page.isLoading = true;
		page.getQRCodePageInfo();
	}
}
