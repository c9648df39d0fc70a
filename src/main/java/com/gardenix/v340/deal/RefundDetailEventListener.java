/*
 * Event listener held by the refund detail page; its onEvent ignores every event id and parameter.
 */
package com.gardenix.v340.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class RefundDetailEventListener implements Event.OnEventListener {
	
	final RefundDetailPage page;
	
	RefundDetailEventListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onEvent(EventId eventID, Object[] params) {
	}
}
