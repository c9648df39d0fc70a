package com.gardenix.common.profession;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;

/**
 * Handles the back, enter and tips close buttons on the your profession page.
 */
class YourProfessionClickListener implements View.OnClickListener {
    final YourProfessionPage page;

    YourProfessionClickListener(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity activity = ((Activity) page.getContext());
            activity.onBackPressed();
        } else if (v == page.enterButton) {
            page.showChooseDialog();
        } else if (v == page.tipsCloseButton) {
            page.tipsLayout.setVisibility(View.GONE);
            // Clears the stored flag so setTipsText no longer shows the banner.
            Configure.clearHelpFlag("your_profession_page_tips_4.2.0");
        }
    }
}
