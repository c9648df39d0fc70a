/*
 * Watches the emoji pager. When a scroll settles, it sends message 1 so the handler redraws the
 * page dots. When the last built page is selected, it starts a thread that asks for the next grid
 * page, so pages are added one at a time past the current end.
 */
package com.gardenix.common.chat;

import android.os.Message;
import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    EmojiPageChangeListener(EmojiPage page) {
        this.page = page;
    }

    final EmojiPage page;

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager's SCROLL_STATE_SETTLING.
        if (state == 2) {
            page.currentPage = page.viewPager.getCurrentItem();
            Message msg = page.handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = page.currentPage;
            msg.sendToTarget();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Fires only on the last built page, and never when there is just one page. With 3 pages,
        // selecting position 2 asks for page index 3.
        if (page.pageList.size() == position + 1 && position + 1 > 1) {
            new Thread(new PageSwitchTask(EmojiPageChangeListener.this, position)).start();
        }
    }
}
