/*
 * Turns touches on the scroller into paging and taps. A horizontal drag of more than 20 scaled
 * pixels steps once, to prev for a rightward drag and to next for a leftward one, and no further
 * steps happen until the next down event. A touch that never moves more than 10 scaled pixels is
 * reported to the scroller's clickListener on release.
 */
package com.gardenix.v300.hot;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

class ScrollTouchListener implements View.OnTouchListener {
    final ImgScroller scroller;
    /**
     * Per-touch state: a swipe may still step once, the touch may still count as a tap, and the x
     * where it went down.
     */
    private boolean swipeReady;
    private boolean isTap;
    private int touchDownX;

    ScrollTouchListener(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When interceptDisallowed is set, every event asks the parent not to take over the
        // gesture, so an enclosing scroller cannot steal horizontal drags.
        if (this.scroller.interceptDisallowed) {
            this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
        }

        int action = event.getAction();
        int x = (int) event.getX();
        // The codes 0, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE and ACTION_UP.
        if (action == 0) {
            this.swipeReady = true;
            this.isTap = true;
            this.touchDownX = x;
        } else if (action == 2) {
            if (this.swipeReady) {
                // dx is measured from the down position, not from the previous move. A drag
                // reaching +25 when the threshold is 20 calls prev once, and dragging back does
                // not step again.
                int dx = x - this.touchDownX;
                if (dx > Utils.getRealPixel(20)) {
                    this.scroller.prev();
                    this.swipeReady = false;
                } else if (dx < -Utils.getRealPixel(20)) {
                    this.scroller.next();
                    this.swipeReady = false;
                }

                // A drag of 15 cancels the tap without paging. After a step, this block is
                // skipped, but the step itself needed more than 20, so isTap was already false.
                if (Math.abs(dx) > Utils.getRealPixel(10)) {
                    this.isTap = false;
                }
            }
        } else if (action == 1) {
            if (this.isTap && this.scroller.clickListener != null) {
                this.scroller.clickListener.onClick(this.scroller);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
