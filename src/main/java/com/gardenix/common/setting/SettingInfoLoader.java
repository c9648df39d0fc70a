/*
 * Fetches the settings page data off the UI thread and posts it to a SettingInfoUpdater through
 * the page's handler.
 */
package com.gardenix.common.setting;

import com.gardenix.common.serverapi.PageDataInfo;

class SettingInfoLoader implements Runnable {
        final SettingPage settingPage;

        SettingInfoLoader(SettingPage settingPageRef) {
            this.settingPage = settingPageRef;
        }

        @Override
        public void run() {
            PageDataInfo.SettingInfo info = this.settingPage.getSettingPage();
            this.settingPage.handler.post(new SettingInfoUpdater(this, info));
        }
    }
