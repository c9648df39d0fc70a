/*
 * Receives image-download callbacks for the settings page. A finished download becomes the account
 * row's avatar, and a null bitmap hides the avatar. Progress updates are ignored.
 */
package com.gardenix.common.setting;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class SettingPageImageListener implements OnDnImgListener {
        final SettingPage settingPage;

        SettingPageImageListener(SettingPage settingPageRef) {
            this.settingPage = settingPageRef;
        }

        @Override
        public void onFinish(String url, String filePath, Bitmap bitmap) {
            this.settingPage.accountItem.setAvatarBitmap(bitmap);
        }

        @Override
        public void onProgress(String url, int current, int total) {
        }
    }
