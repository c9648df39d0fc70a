/*
 * Routes clicks on the settings page by comparing the clicked view with the page's known views.
 * The targets are going back, opening sub-pages as popups, checking for updates, showing the
 * logout or debug dialog, opening links, and loading the share page. Only the first matching
 * branch runs. The account and address rows act only when the loaded settings data carries their
 * link.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MinePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class SettingPageOnClickListener implements View.OnClickListener {
    final SettingPage settingPage;

    SettingPageOnClickListener(SettingPage settingPageRef) {
        this.settingPage = settingPageRef;
    }

    @Override
    public void onClick(View v) {
        if (v == this.settingPage.backButton) {
            ((Activity) this.settingPage.getContext()).onBackPressed();
        } else if (v == this.settingPage.cacheItem) {
            IPage page = new ClearMemarySettingPage(this.settingPage.getContext());
            Main.getInstance().popupPage(page, true);
        } else if (v == this.settingPage.updateItem) {
            this.settingPage.checkUpdate();
        } else if (v == this.settingPage.messageItem) { //消息提醒
            IPage msgSettingPage = new MsgSettingPage(this.settingPage.getContext());
            Main.getInstance().popupPage(msgSettingPage, true);
        } else if (v == this.settingPage.logoutButton) { //注销
            this.settingPage.showLogoutDialog();;
        } else if (v == this.settingPage.aboutItem) { //关于
            IPage aboutPage = new AboutPage(this.settingPage.getContext());
            Main.getInstance().popupPage(aboutPage, true);
        } else if (v == this.settingPage.feedbackItem) { //反馈
            Main.getInstance().openLink(this.settingPage.feedbackUrl);
        } else if (v == this.settingPage.developerItem) { //开发者模式
            this.settingPage.showDebugModeDialog();

        } else if (v == this.settingPage.shareItem) {
            IPage award = PageLoader.loadPage(PageLoader.PAGE_APPSHARE, this.settingPage.getContext());
            // Unlike the other sub-pages, the share page is opened with the single-argument
            // popupPage.
            Main.getInstance().popupPage(award);
        } else if (v == this.settingPage.accountItem) {
            // ensureSettingLoaded runs first. If it returns false, this click does nothing.
            if (this.settingPage.ensureSettingLoaded(this.settingPage.accountItem) && this.settingPage.settingInfo != null && this.settingPage.settingInfo.mangeItem != null
                    && this.settingPage.settingInfo.mangeItem.link != null) {
                Main.getInstance().openLink(this.settingPage.settingInfo.mangeItem.link);

                // After the account link opens, both static flags are cleared and the row's avatar
                // and value are hidden.
                MinePage.showedOtherAcountOrder = false;
                SettingPage.showedOtherAcountOrderSetting = false;
                this.settingPage.accountItem.setAvatarBitmap(null);
                this.settingPage.accountItem.setValue(null);
            }
        } else if (v == this.settingPage.addressItem && this.settingPage.settingInfo != null && this.settingPage.settingInfo.addressItem != null
                && this.settingPage.settingInfo.addressItem.link != null) {
            Main.getInstance().openLink(this.settingPage.settingInfo.addressItem.link);

        }
    }
}
