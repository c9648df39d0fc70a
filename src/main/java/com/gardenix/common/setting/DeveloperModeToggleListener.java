/*
 * Turns developer mode on or off after repeated clicks on the about page. Every fourth click
 * resets the counter, flips the debug-mode flag, saves the configuration, and shows a dialog
 * stating the new mode. The dialog's only button is labelled as restarting the app.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;

class DeveloperModeToggleListener implements View.OnClickListener {
        /**
         * Clicks since the last toggle. It starts at 0 and goes back to 0 each time it passes 3.
         */
        private int clickCount;
        final AboutPage aboutPage;

        DeveloperModeToggleListener(AboutPage aboutPageRef) {
            this.aboutPage = aboutPageRef;
            this.clickCount = 0;
        }

        @Override
        public void onClick(View v) {
            clickCount = clickCount + 1;
            // Example: clicks one to three only raise the count. The fourth click makes it 4,
            // which is above 3, so the mode toggles and the count returns to 0.
            if (clickCount > 3) {
            		clickCount = 0;
            		ConfigInfo configInfo = Configure.getConfigInfo();
			String strMsg ="";
                if (!configInfo.boolDebugMode) {
                    strMsg = "已启用开发者模式";
                		configInfo.boolDebugMode = true;
                } else {
					strMsg = "已关闭开发者模式";
                		configInfo.boolDebugMode = false;
                }
                Configure.setConfigInfo(configInfo);
				Configure.saveConfig(aboutPage.getContext());
                
                 AlertDialog modeDialog = new AlertDialog.Builder(aboutPage.getContext()).create();
                 // The dialog ignores back presses and outside touches, so the user has to press
                 // its button.
                 modeDialog.setCanceledOnTouchOutside(false);
                 modeDialog.setCancelable(false);
                 modeDialog.setTitle("提示");
                 modeDialog.setMessage(strMsg);
                 modeDialog.setButton(DialogInterface.BUTTON_POSITIVE, "重启应用", new VisibleChangeListener(this));
                 modeDialog.show();
            }
        }
    }
