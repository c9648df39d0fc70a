/*
 * Applies loaded settings data on the handler's thread. It clears the page's loading flag, stores
 * the data, and closes any progress dialog. If a click was held back as the pending view, the
 * click is replayed once settingInfo exists; otherwise a failure toast is shown. The pending view
 * is cleared either way.
 */
package com.gardenix.common.setting;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SettingInfoUpdater implements Runnable {
        final SettingInfoLoader loader;
        private final PageDataInfo.SettingInfo info;

        SettingInfoUpdater(SettingInfoLoader loaderRef, PageDataInfo.SettingInfo infoRef) {
            this.loader = loaderRef;
            this.info = infoRef;
        }

        @Override
        public void run() {
            this.loader.settingPage.loading = false;
            this.loader.settingPage.setSettingInfo(this.info);
            if (this.loader.settingPage.progressDialog != null) {
                this.loader.settingPage.progressDialog.dismiss();
                this.loader.settingPage.progressDialog = null;
            }

            // Replaying the click sends the held view through the page's own click listener, which
            // now sees settingInfo.
            if (this.loader.settingPage.settingInfo != null && this.loader.settingPage.pendingView != null) {
                this.loader.settingPage.clickListener.onClick(this.loader.settingPage.pendingView);
            } else if (this.loader.settingPage.pendingView != null){
                Toast.makeText(this.loader.settingPage.getContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
            // The pending view is cleared after both branches, so a held click is replayed or
            // reported at most once.
            this.loader.settingPage.pendingView = null;
        }
    }
