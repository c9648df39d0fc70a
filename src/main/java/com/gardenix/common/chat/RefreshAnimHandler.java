/*
 * Handler for the pull-to-refresh collapse animation. It receives ticks from RefreshTickTask and
 * shrinks the list view's header spacer one pixel per message, then shuts the view's scheduler
 * down once the height reaches zero. The object is handed to the HandlerHelper constructor.
 */
package com.gardenix.common.chat;

import android.os.Message;
import android.widget.RelativeLayout;

import com.gardenix.v300.sellercard.HandlerHelper;

class RefreshAnimHandler extends HandlerHelper
{
    final PullToRefreshListView view;

    RefreshAnimHandler(PullToRefreshListView v, Object obj)
    {
        super(obj);
        view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1 is handled; other codes reach just the superclass handling.
        switch (msg.what) {
            case 1:
                // shrink the header spacer one pixel per tick until it is gone
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.headerSpacer.getLayoutParams();
                lp.height --;
                view.headerSpacer.setLayoutParams(lp);
                view.headerSpacer.invalidate();
                // With a 40 pixel spacer, forty ticks collapse it and the fortieth stops the
                // scheduler.
                if (lp.height <= 0) {
                    view.scheduler.shutdownNow();
                }
                break;
        }
    }
}
