/*
 * Dialog button listener for the settings page whose click does nothing, so pressing the button
 * only closes the dialog.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
        final SettingPage settingPage;

        CancelDialogListener(SettingPage settingPageRef) {
            this.settingPage = settingPageRef;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
