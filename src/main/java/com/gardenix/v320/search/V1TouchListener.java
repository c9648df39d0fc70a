package com.gardenix.v320.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch switches SearchPageV1 to history mode. Returning false lets the touched view handle
 * the event as usual.
 */
class V1TouchListener implements View.OnTouchListener {
    final SearchPageV1 page;

    V1TouchListener(SearchPageV1 page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.page.updateViewState(SearchPageV1.MODE_HISTORY);
        return false;
    }
}
