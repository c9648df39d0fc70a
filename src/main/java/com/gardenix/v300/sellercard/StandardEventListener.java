package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Main;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

/**
 * Closes the popup page only when payment finishes; every other event is ignored.
 */
class StandardEventListener implements Event.OnEventListener {

	final StandardChoosePage standardChoosePage;

	StandardEventListener(StandardChoosePage page) {
		standardChoosePage = page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] args) {
		switch (eventId) {
		case PAY_FINISH:
			// The page is closed through the global Main instance, not through the page itself.
			Main.getInstance().closePopupPage(standardChoosePage);
			break;
		default:
			break;
		}
	}

}
