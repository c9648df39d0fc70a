/*
 * Toggles the version-debug flag after repeated clicks on the about page, counting clicks in the
 * page's pageIndex field. After toggling, it saves the configuration and shows a toast stating the
 * new state.
 */
package com.gardenix.common.setting;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;

class VersionDebugToggleListener implements View.OnClickListener {
    final AboutPage aboutPage;

    VersionDebugToggleListener(AboutPage aboutPageRef) {
        this.aboutPage = aboutPageRef;
    }

    @Override
    public void onClick(View v) {
        aboutPage.pageIndex = aboutPage.pageIndex + 1;
        // The toggle fires on the eleventh click. Clicks one to ten only raise the count; at 11
        // the count exceeds 10, the flag flips, and the count resets to 0.
        if (aboutPage.pageIndex > 10) {
            aboutPage.pageIndex = 0;
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            configInfo.boolDebugAppVer = !configInfo.boolDebugAppVer;
            Configure.saveConfig(aboutPage.getContext());
            if (configInfo.boolDebugAppVer) {
                Toast.makeText(aboutPage.getContext(), "已开启版本调试模式", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(aboutPage.getContext(), "已关闭版本调试模式", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
