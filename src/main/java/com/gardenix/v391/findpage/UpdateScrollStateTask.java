/*
 * Posted by MeasureWaitTask once the page has a measured height. It sets barsShown when the info
 * panel is no taller than panelHeight, and sets tipsShown when the description's bottom plus gapPx
 * reaches the panel height.
 */
package com.gardenix.v391.findpage;

class UpdateScrollStateTask implements Runnable {
    final MeasureWaitTask task;

    UpdateScrollStateTask(MeasureWaitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int height = this.task.page.infoPanel.getMeasuredHeight();
        // For example, with panelHeight 300, a measured height of 300 sets barsShown, so the touch
        // listener then accepts only upward drags, which grow the panel.
        if(height <= this.task.page.panelHeight) {
            this.task.page.barsShown = true;
        } else {
            this.task.page.barsShown = false;
        }

        if(this.task.page.descText.getBottom() + this.task.page.gapPx >= height) {
            this.task.page.tipsShown = true;
        } else {
            this.task.page.tipsShown = false;
        }

    }
}
