package com.gardenix.v300.hot;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

/**
 * Turns horizontal drags into one page step each, and taps into clicks. It returns false so other
 * handlers still receive the events.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final ImgScroller scroller;

    ScrollTouchListener(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.scroller.interceptDisallowed) {
            this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
        }

        int action = event.getAction();
        int x = (int) event.getX();
        // 0, 2 and 1 are MotionEvent ACTION_DOWN, ACTION_MOVE and ACTION_UP.
        if (action == 0) {
            this.scroller.swipeReady = true;
            this.scroller.isTap = true;
            this.scroller.touchDownX = x;
        } else if (action == 2) {
            if (this.scroller.swipeReady) {
                int dx = x - this.scroller.touchDownX;
                // A drag right of more than 20 scaled pixels goes back, and one left goes forward.
                // swipeReady allows only one step per touch.
                if (dx > Utils.getRealPixel(20)) {
                    this.scroller.prev();
                    this.scroller.swipeReady = false;
                } else if (dx < -Utils.getRealPixel(20)) {
                    this.scroller.next();
                    this.scroller.swipeReady = false;
                }

                // Movement over 10 scaled pixels cancels the tap, so a drag that ends does not
                // also fire a click.
                if (Math.abs(dx) > Utils.getRealPixel(10)) {
                    this.scroller.isTap = false;
                }
            }
        } else if (action == 1) {
            if (this.scroller.isTap && this.scroller.clickListener != null) {
                this.scroller.clickListener.onClick(this.scroller);
            }
        }

        return false;
    }
}
