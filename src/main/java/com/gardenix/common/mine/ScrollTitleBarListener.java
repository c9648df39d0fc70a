/*
 * Updates the title bar as the page scrolls, using the threshold T = userInfoLayout height minus
 * headerLayout height. Past T the bar and divider are opaque and updateButtonImages(false) runs.
 * Below T, updateButtonImages(true) runs, and the bar fades in over the 255 px before T while the
 * buttons fade out.
 */
package com.gardenix.common.mine;

import android.graphics.Color;

class ScrollTitleBarListener
    implements com.gardenix.v300.card.ScrollView.OnScrollChangedListener
{

    final MemberCenterPage page;

    ScrollTitleBarListener(MemberCenterPage memberCenterPage)
    {
        page = memberCenterPage;
    }

    /**
     * The scroll arguments are ignored, and i and j are reused as scratch values. The position is
     * always read from page.scrollView.
     */
    public void onScrollChanged(int i, int j, int k, int l)
    {
        if (page.scrollView.getScrollY() > page.userInfoLayout.getHeight() - page.headerLayout.getHeight())
        {
            page.updateButtonImages(false);
            page.statusBarView.setBackgroundColor(Color.argb(255, 250, 250, 250));
            page.dividerLine.setBackgroundColor(Color.argb(255, 238, 238, 238));
            page.backButton.setAlpha(255);
            page.messageButton.setAlpha(255);
        } else
        {
            page.updateButtonImages(true);
            // Fade the title bar in over the last 255 pixels before the header is scrolled past
            j = page.scrollView.getScrollY() - ((page.userInfoLayout.getHeight() - page.headerLayout.getHeight()) - 255);
            if (j > 0)
            {
                if (j < 255)
                {
                    page.statusBarView.setBackgroundColor(Color.argb(j, 250, 250, 250));
                    page.dividerLine.setBackgroundColor(Color.argb(j, 238, 238, 238));
                    i = 255 - j;
                    page.backButton.setAlpha(i);
                    page.messageButton.setAlpha(i);
                }
            } else
            {
                page.statusBarView.setBackgroundColor(Color.argb(0, 250, 250, 250));
                page.dividerLine.setBackgroundColor(Color.argb(0, 238, 238, 238));
                page.backButton.setAlpha(255);
                page.messageButton.setAlpha(255);
            }
        }
    }
}
