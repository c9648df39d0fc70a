/*
 * Listens for framework events on behalf of the detail page. A PAY_FINISH event marks the page as
 * loading and refetches goods info for the same goods id and source; all other events are ignored.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class ServiceEventListener implements OnEventListener{
	final ServiceDetailPage page;
	ServiceEventListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onEvent(EventId eventid, Object[] params) {
		switch (eventid) {
		case PAY_FINISH:
			page.isLoading = true;
			page.getGoodsPageInfo(page.goodsId, page.fromSource);
			break;

		default:
			break;
		}
	}
}
