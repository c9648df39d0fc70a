/*
 * Back-button handler for the category page: it hides the soft keyboard, then triggers the host
 * Activity's back action, so the page's context must be an Activity.
 */
package com.gardenix.v300.index;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class BackClickListener implements View.OnClickListener {
    final CategoryPage page;
    
    BackClickListener (CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Utils.hideInput((Activity)page.getContext());
        ((Activity)page.getContext()).onBackPressed();
    }
    
}
