/*
 * Spins on the thread that runs it until the order state page has a nonzero measured height. It
 * then hands the divider sizing to the main looper.
 */
package com.gardenix.v340.deal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

class MeasureWaiter implements Runnable {
    final OrderStatePage page;
    private final int style;
    private final RelativeLayout layout;
    private final View view;
    /**
     * This flag ends the loop. It is package-visible, so other code can also clear it.
     */
    boolean waiting;

    MeasureWaiter(OrderStatePage orderStatePage, int style, RelativeLayout layout, View view) {
        page = orderStatePage;
        this.style = style;
        this.layout = layout;
        this.view = view;
        waiting = true;
    }

    @Override
    public void run() {
        while (waiting) {
            if (page.getMeasuredHeight() != 0) {
                waiting = false;
                // The layout change is posted because views must be changed on the main thread.
                new Handler(Looper.getMainLooper()).post(new LayoutParamsUpdater(this, style, layout, view));
            }
        }
    }
}
