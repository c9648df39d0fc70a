/*
 * Fades the page's top bar in as the list scrolls the video player away. While the VideoPlayerView
 * is the first visible row, its offset from the top sets an alpha h. The spacer and divider
 * backgrounds use h, and the left and share buttons use 255 - h.
 */
package com.gardenix.common.player;

import android.graphics.Color;
import android.widget.AbsListView;

import com.gardenix.utils.Utils;

/**
 *
 * do 监听页面的滚动，根据播放器的位置调整导航栏透明度
 */
class PageScrollListener implements AbsListView.OnScrollListener {
    final PlayerPage page;

    PageScrollListener(PlayerPage playerPage) {
        this.page = playerPage;
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        //listview页面滚动的时候，导航栏退为透明状态
        int h = 255;
        if (page.listView.getChildAt(0) instanceof VideoPlayerView) {
            // getTop is zero or negative while scrolled, so h rises from 0 as the player moves up.
            // For example, top -250, height 600 and a scaled offset of 100 give 250*255/500 = 127.
            h = -page.playerView.getTop() * 255 / (page.playerView.getHeight() - Utils.getRealPixel2(100));
        }

        // h values of 255 or more fall through to the opaque branch, which also caps any overshoot
        // past full opacity.
        if (h < 255) {
            page.setButtonState(true);
            page.spacerView.setBackgroundColor(Color.argb(h, 250, 250, 250));
            page.dividerView.setBackgroundColor(Color.argb(h, 204, 204, 204));
            page.leftButton.setAlpha(255 - h);
            page.shareButton.setAlpha(255 - h);
        } else {
            page.setButtonState(false);
            page.spacerView.setBackgroundColor(Color.argb(255, 250, 250, 250));
            page.dividerView.setBackgroundColor(Color.argb(255, 204, 204, 204));
            page.leftButton.setAlpha(255);
            page.shareButton.setAlpha(255);
        }

    }

}
