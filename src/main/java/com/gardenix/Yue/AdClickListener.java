/*
 * Handles a tap on the welcome page's ad by opening the ad's click URL through the Main singleton.
 * It does nothing when the ad, its URL or the URL text is missing or empty.
 */
package com.gardenix.Yue;

import android.view.View;

import com.gardenix.common.adv.AdvInfo;

class AdClickListener implements View.OnClickListener {

    private final AdvInfo advInfo;
    final WelcomePage page;

    AdClickListener(WelcomePage outerInstance, AdvInfo advInfo) {
        this.page = outerInstance;
        this.advInfo = advInfo;
    }

    @Override
    public void onClick(View v) {
        //打开开屏广告网页链接
        if (advInfo != null && advInfo.clickUrl != null && advInfo.clickUrl.length() > 0)
            Main.getInstance().openLink(advInfo.clickUrl);
    }
}
