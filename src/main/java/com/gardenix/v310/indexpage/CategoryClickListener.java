/*
 * Handles the two title-bar buttons of a CategoryListPage. The left button acts as the activity's
 * back key. The right button opens the page's search link, but only once pageInfo has loaded.
 */
package com.gardenix.v310.indexpage;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;

class CategoryClickListener implements View.OnClickListener {

    final CategoryListPage page;

    CategoryClickListener(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.leftButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.rightButton) {
            if (page.pageInfo != null)
                Main.getInstance().openLink(page.pageInfo.mSearchLink);
        }
    }
}
