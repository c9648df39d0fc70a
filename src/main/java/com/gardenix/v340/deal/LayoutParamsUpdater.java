/*
 * Sizes a thin divider view from the measured height of its layout once measurement is known. It
 * is posted to the main looper by MeasureWaiter.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class LayoutParamsUpdater implements Runnable {
    final MeasureWaiter waiter;
    private final int style;
    private final RelativeLayout layout;
    private final View view;

    LayoutParamsUpdater(MeasureWaiter waiter, int style, RelativeLayout layout, View view) {
        super();
        this.waiter = waiter;
        this.style = style;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        int height = 0;
        // Style 0 subtracts a scaled 80 and any other style subtracts a scaled 74. For example, a
        // measured height of 500 with an unscaled 80 gives a divider 420 high.
        if (this.style == 0) {
            height = 0 + this.layout.getMeasuredHeight() - Utils.getRealPixel2(80);
        } else {
            height = 0 + this.layout.getMeasuredHeight() - Utils.getRealPixel2(74);
        }

        // The width is a scaled 2, and the divider is always rebuilt with fresh LinearLayout
        // params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(2), height);
        this.view.setLayoutParams(params);
    }
}
