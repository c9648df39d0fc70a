package com.gardenix.v300.find;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the title bar goes back.
 */
class BackClickListener implements View.OnClickListener {
    final FindPage107 page;

    BackClickListener(FindPage107 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ((Activity) page.getContext()).onBackPressed();
    }
}
