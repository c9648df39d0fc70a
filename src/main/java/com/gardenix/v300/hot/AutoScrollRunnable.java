/*
 * Drives automatic image advance. Each run steps the scroller forward once. While the scroller is
 * still playing and not closed, it schedules the scroller's playRunnable again after intervalMs
 * milliseconds.
 */
package com.gardenix.v300.hot;

class AutoScrollRunnable implements Runnable {
    final ImgScroller scroller;

    AutoScrollRunnable(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        this.scroller.next();
        if (this.scroller.playing && !this.scroller.closed) {
            this.scroller.handler.postDelayed(this.scroller.playRunnable, (long) this.scroller.intervalMs);
        }

    }
}
