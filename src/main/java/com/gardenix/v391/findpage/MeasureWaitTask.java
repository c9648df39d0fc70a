package com.gardenix.v391.findpage;

class MeasureWaitTask implements Runnable {
    final ImageBrowserPage page;
    boolean running;

    MeasureWaitTask(ImageBrowserPage page) {
        this.page = page;
        this.running = true;
    }

    @Override
    public void run() {
        // Polls until the page has been measured, then updates the scroll state on the main thread
        do {
            if(!this.running) {
                return;
            }

            Object lock = this.page.lock;
            synchronized(lock) {
                if(this.page.getMeasuredHeight() != 0) {
                    // Cleared under the lock so the update is posted only once.
                    this.running = false;
                    this.page.mainHandler.post(new UpdateScrollStateTask(this));
                }
            }
        } while(true);
    }
}
