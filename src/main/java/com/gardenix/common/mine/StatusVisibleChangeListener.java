/*
 * Keeps the status tips and the page content apart. When the tips become visible, the scroll view
 * is set GONE (8), and when they hide, it returns to VISIBLE (0).
 */
package com.gardenix.common.mine;

class StatusVisibleChangeListener
    implements com.gardenix.ctrls.StatusTips.OnVisibleChangeListener
{

    final MemberCenterPage page;

    StatusVisibleChangeListener(MemberCenterPage memberCenterPage)
    {
        page = memberCenterPage;
    }

    public void onVisibleChanged(boolean flag)
    {
        int visibility;
        if (flag)
            visibility = 8;
        else
            visibility = 0;
        page.scrollView.setVisibility(visibility);
    }
}
