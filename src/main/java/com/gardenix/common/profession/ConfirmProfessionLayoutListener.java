/*
 * Shows or hides the confirm page's bottom bar after every global layout pass, based on how much
 * of the page is visible.
 */
package com.gardenix.common.profession;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class ConfirmProfessionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConfirmProfessionPage page;

    ConfirmProfessionLayoutListener(ConfirmProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        // Hide the bottom bar while the visible height is below 70% of the screen
        Rect rect = new Rect();
        page.getLocalVisibleRect(rect);
        // Example: with a screen height of 1920 the cut-off is 1344, so a visible rect 1200 tall
        // hides the bar and one 1400 tall shows it.
        if (rect.height() < Utils.getScreenH() * 0.7) {
            page.bottomBar.setVisibility(View.GONE);
        } else {
            page.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
