/*
 * Dismisses the given intro popup page through Main, then clears the find intro help flag kept by
 * Configure.
 */
package com.gardenix.v391.findpage;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.IntroPage;
import com.gardenix.Yue.Main;

class ClearFindIntroTask implements Runnable {
    final FindPager pager;
    private final IntroPage introPage;

    ClearFindIntroTask(FindPager pager, IntroPage introPage) {
        this.pager = pager;
        this.introPage = introPage;
    }

    @Override
    public void run() {
        Main.getInstance().closePopupPage(this.introPage);
        Configure.clearHelpFlag("intropage_find_4.3.20");
    }
}
