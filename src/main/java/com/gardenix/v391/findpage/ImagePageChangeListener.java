/*
 * Sets the info panel of ImageBrowserPage to GONE while the pager shows position 1 and to VISIBLE
 * on every other position. Scroll callbacks are ignored.
 */
package com.gardenix.v391.findpage;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowserPage page;

    ImagePageChangeListener(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(position == 1) {
            this.page.infoPanel.setVisibility(8);
        } else {
            this.page.infoPanel.setVisibility(0);
        }

    }
}
