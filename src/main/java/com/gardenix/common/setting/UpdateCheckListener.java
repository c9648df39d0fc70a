/*
 * Receives the result of the settings page's update check. It closes and clears any update
 * progress dialog. It then shows a one-button message if the check failed or found no update. When
 * an update exists, it shows nothing itself.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;

import com.gardenix.services.appupdate.UpdateManager.OnCheckUpdateListener;
import com.gardenix.utils.DialogUtils;

class UpdateCheckListener implements OnCheckUpdateListener {
        final SettingPage settingPage;

        UpdateCheckListener(SettingPage settingPageRef) {
            this.settingPage = settingPageRef;
        }

        @Override
        public void onCheckFinish(boolean success, boolean hasUpdate) {
            if (this.settingPage.updateProgressDialog != null) {
                this.settingPage.updateProgressDialog.dismiss();
                this.settingPage.updateProgressDialog = null;
            }
            AlertDialog.Builder builder = DialogUtils.getAlertDialog(this.settingPage.getContext(), false);
            // Failure is checked first, so hasUpdate does not matter when success is false.
            if (!success) {
                builder.setMessage("\n检测更新失败!\n");
                builder.setNegativeButton("确定", new UpdateFailDialogListener(this));
                builder.show();
            } else if (!hasUpdate) {
                builder.setMessage("\n没有检测到更新!\n");
                builder.setNegativeButton("确定", new UpdateLatestDialogListener(this));
                builder.show();
            }
        }
    }
