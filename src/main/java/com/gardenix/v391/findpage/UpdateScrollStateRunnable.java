/*
 * Sets barsShown and tipsShown from the measured info panel, using the same checks as
 * UpdateScrollStateTask. ImageBrowserTouchListener reads these flags to decide which drag
 * directions may resize the panel.
 */
package com.gardenix.v391.findpage;

class UpdateScrollStateRunnable implements Runnable {
    final ImageBrowserPage page;

    UpdateScrollStateRunnable(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        int height = this.page.infoPanel.getMeasuredHeight();
        if(height <= this.page.panelHeight) {
            this.page.barsShown = true;
        } else {
            this.page.barsShown = false;
        }

        if(this.page.descText.getBottom() + this.page.gapPx >= height) {
            this.page.tipsShown = true;
        } else {
            this.page.tipsShown = false;
        }

    }
}
