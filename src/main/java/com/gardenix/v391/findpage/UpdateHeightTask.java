/*
 * Sets currentIndex, the upper limit that ImageBrowserTouchListener clamps the info panel height
 * to.
 */
package com.gardenix.v391.findpage;

class UpdateHeightTask implements Runnable {
    final ImageBrowserPage page;

    UpdateHeightTask(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Computes the maximum panel height from the text that does not fit in the title and description views
        this.page.currentIndex = 0;
        // Overflow is the full text height minus the view's height. For example, 4 lines of 40
        // plus 10 padding is 170; minus a view 100 high, that gives 70, plus gapPx for the title.
        // No overflow gives 0, and the title's gap is then left out.
        int titleHeight = this.page.titleText.getLineCount() * this.page.titleText.getLineHeight() + this.page.titleText.getPaddingTop() + this.page.titleText.getPaddingBottom();
        titleHeight -= this.page.titleText.getHeight();
        titleHeight = titleHeight < 0?0:titleHeight + this.page.gapPx;
        int descHeight = this.page.descText.getLineCount() * this.page.descText.getLineHeight() + this.page.descText.getPaddingTop() + this.page.descText.getPaddingBottom();
        descHeight -= this.page.descText.getHeight();
        descHeight = descHeight >= 0?descHeight:0;
        // The limit is pagerHeight plus the title and description overflows.
        this.page.currentIndex = this.page.pagerHeight + descHeight + titleHeight;
    }
}
