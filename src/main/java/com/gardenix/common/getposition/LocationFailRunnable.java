package com.gardenix.common.getposition;

import android.view.View;
import android.widget.Toast;

/**
 * No location fix came in time: the spinner stops, the back key works again, and the user can
 * still search by keyword.
 */
class LocationFailRunnable implements Runnable {
    final SearchPositionPage page;

    LocationFailRunnable(SearchPositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // A fix may have arrived while this runnable was queued.
        if (!this.page.locationHandled) {
            this.page.backBlocked = false;
            this.page.setProgressVisibility(View.GONE);
            Toast.makeText(this.page.getContext(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }
}
