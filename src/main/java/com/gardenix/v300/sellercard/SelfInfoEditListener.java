/*
 * Reloads the buyer home page when the self-information edit page reports it has finished, so the
 * edits appear; other events and a null buyerId are ignored.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class SelfInfoEditListener implements OnEventListener {

	final ConsumerHomePage page;
	
	SelfInfoEditListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onEvent(EventId eventID, Object[] params) {
		if (eventID == null) {
			return;
		}
		if (eventID == EventId.EDIT_CONSUMERHOME_SELF_INFORMATION_FINISH) {

			if (null != page.buyerId) {
				page.loadData(page.buyerId);
			}

		}
	}

}
