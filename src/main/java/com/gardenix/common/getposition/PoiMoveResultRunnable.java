/*
 * Posted by PoiMoveSearchListener after a keyword search fills `poiItems`. It shows the result
 * list on the handler's thread.
 */
package com.gardenix.common.getposition;

class PoiMoveResultRunnable implements Runnable {
    final PoiMoveSearchListener listener;

    PoiMoveResultRunnable(PoiMoveSearchListener poimovesearchlistener) {
        this.listener = poimovesearchlistener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Clears `backBlocked` and hides the progress view. It then lists the page's shared
        // `poiItems`, where taps go to PoiMoveItemChooseListener.
        this.listener.page.backBlocked = false;
        this.listener.page.setProgressVisibility(8);
        this.listener.page.showPoiList(this.listener.page.getContext(), this.listener.page.poiItems, new PoiMoveItemChooseListener(this));
    }
}
