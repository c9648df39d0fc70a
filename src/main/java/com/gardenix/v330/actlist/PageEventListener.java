/*
 * Reloads the detail page's goods data after a PAY_FINISH event and ignores every other event.
 */
package com.gardenix.v330.actlist;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class PageEventListener implements Event.OnEventListener {
	final ActivityDetailPage page;

	PageEventListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onEvent(EventId eventId, Object[] params) {
		switch (eventId) {
			case PAY_FINISH:
				// Cached part views are cleared before the reload requests fresh data.
				page.partViews.clear();

				page.isLoading = true;
				page.getGoodsPageInfo(page.goodsId, page.fromSource);

				break;
		}
	}
}
