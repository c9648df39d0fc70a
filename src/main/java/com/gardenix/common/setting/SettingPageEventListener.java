/*
 * Reloads the settings page when LOGIN_CHANAGE_FINISH arrives and ignores every other event id.
 */
package com.gardenix.common.setting;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class SettingPageEventListener implements OnEventListener {
	 
	final SettingPage settingPage;
	 

	SettingPageEventListener(SettingPage page) {
		this.settingPage = page;
	}
	
	
	@Override
	public void onEvent(EventId event_id, Object[] params) {
		switch (event_id) {
		case LOGIN_CHANAGE_FINISH: {
			// refresh starts a fresh background load of the server settings.
			this.settingPage.refresh();
			break;
		}
		}
		
	}

}
