/*
 * Keeps the report page's status tips and its content mutually exclusive: while the tips show, the
 * content layout and bottom bar are hidden, and both come back when the tips go away.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ReportStatusListener implements StatusTips.OnVisibleChangeListener
{
    final ReportPage page;

    ReportStatusListener(ReportPage p)
    {
        page = p;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        page.bottomBar.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }
}
