/*
 * Routes header taps on a PinLeiPage: the back button runs the hosting Activity's back handling,
 * and the search button opens the page's search link once pageInfo is loaded; other views do
 * nothing.
 */
package com.gardenix.v310.pages;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;

class PinLeiHeaderClickListener implements android.view.View.OnClickListener {
    
    final PinLeiPage page;

    PinLeiHeaderClickListener(PinLeiPage pinleipage) {
        page = pinleipage;
    }

    public void onClick(View view) {
        // The page context is cast to Activity, so the page must be hosted in one.
        if(view == page.backButton)
            ((Activity)page.getContext()).onBackPressed();
        else 
        if(view == page.searchButton && page.pageInfo != null)
            Main.getInstance().openLink(page.pageInfo.mSearchLink);
    }
}
