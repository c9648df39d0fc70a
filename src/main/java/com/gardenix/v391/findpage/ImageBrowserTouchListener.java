/*
 * Lets a vertical drag on ImageBrowserPage grow or shrink the info panel. A down event records the
 * raw Y in scrollOffset and claims the gesture. Each move adds the upward drag distance to the
 * panel height and keeps the height between panelHeight and currentIndex. It then calls
 * waitForLayout and records the new Y.
 */
package com.gardenix.v391.findpage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ImageBrowserTouchListener implements View.OnTouchListener {
    final ImageBrowserPage page;

    ImageBrowserTouchListener(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        switch(event.getActionMasked()) {
            case 0:
                // Returning true for the down event lets this view receive the move events that
                // follow.
                this.page.scrollOffset = event.getRawY();
                consumed = true;
            case 1:
            default:
                break;
            case 2:
                // Resize the info panel by the vertical drag distance, clamped to its height range
                float offset = this.page.scrollOffset - event.getRawY();
                // A positive offset means the finger moved up. For example, a down at Y 500 and a
                // move to 460 give an offset of 40, so a panel 300 high becomes 340 before
                // clamping.
                synchronized(this.page.lock) {
                    // An upward drag applies only while tipsShown is true, and a downward drag
                    // only while barsShown is false. Both flags are set after layout by the scroll
                    // state tasks.
                    if(this.page.tipsShown || !this.page.tipsShown && offset < 0.0F) {
                        if(this.page.barsShown && offset > 0.0F || !this.page.barsShown) {
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)this.page.infoPanel.getLayoutParams();
                            params1.height = (int)((float)params1.height + offset);
                            if(params1.height < this.page.panelHeight) {
                                params1.height = this.page.panelHeight;
                            }

                            if(params1.height > this.page.currentIndex) {
                                params1.height = this.page.currentIndex;
                            }

                            this.page.infoPanel.setLayoutParams(params1);
                        }
                    }
                }

                this.page.waitForLayout();
                // Resetting scrollOffset to the current Y makes the next move add only its own
                // distance, not the total since the down event.
                this.page.scrollOffset = event.getRawY();
        }

        return consumed;
    }
}
