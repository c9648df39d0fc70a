/*
 * Toggles the top bar and the info panel together, based on the top bar's visibility: if it is
 * VISIBLE both become GONE, otherwise both become VISIBLE.
 */
package com.gardenix.v391.findpage;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final ImageBrowserPage page;

    ToggleViewClickListener(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int visibility = this.page.topBar.getVisibility();
        this.page.topBar.setVisibility(visibility == 0?8:0);
        this.page.infoPanel.setVisibility(visibility == 0?8:0);
    }
}
