package com.gardenix.v300.hot;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

/**
 * Reloads the page when the login changes.
 */
class IndexEventListener implements Event.OnEventListener {
	final IndexPage2 page;

	IndexEventListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] args) {
		switch (eventId) {
			case LOGIN_CHANAGE_FINISH:
				page.updataData(false);
				break;
			default:
				break;
		}
	}
}
