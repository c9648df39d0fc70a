/*
 * Posted by PoiSearchResultListener after a nearby search fills `poiItems`. It shows the list on
 * the handler's thread.
 */
package com.gardenix.common.getposition;

class PoiResultRunnable implements Runnable {
    final PoiSearchResultListener listener;

    PoiResultRunnable(PoiSearchResultListener poisearchresultlistener) {
        this.listener = poisearchresultlistener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Clears `backBlocked`, hides progress and lists the shared `poiItems`. Taps go to
        // PoiItemChooseListener.
        this.listener.page.backBlocked = false;
        this.listener.page.setProgressVisibility(8);
        this.listener.page.showPoiList(this.listener.page.getContext(), this.listener.page.poiItems, new PoiItemChooseListener(this));
    }
}
