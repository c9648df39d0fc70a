/*
 * Applies the rebound animation for a ReboundListView on the handler's thread.
 * ReboundHeaderTickTask and ReboundFooterTickTask post the messages on a schedule, and when the
 * spacer reaches zero height the handler shuts the list view's scheduler down, ending the
 * animation.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class ReboundHandler extends Handler
{
    final ReboundListView listView;

    ReboundHandler(ReboundListView v)
    {
        listView = v;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // each message shrinks the header (1) or footer (2) spacer by one pixel
        switch(msg.what) {
        case 1: {
            // A spacer 3 pixels high takes three messages to reach 0, and the third one stops the
            // scheduler.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)listView.headerSpacer.getLayoutParams();
            lp.height --;
            listView.headerSpacer.setLayoutParams(lp);
            listView.headerSpacer.invalidate();
            if (lp.height <= 0) {
                // shutdownNow stops any further ticks; messages already queued still arrive and
                // shrink the height below zero.
                listView.scheduler.shutdownNow();
            }
            break;
        }
        case 2:
            // The footer spacer may be null, in which case the tick changes nothing and the
            // scheduler keeps running.
            if (listView.footerSpacer != null) {
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams)listView.footerSpacer.getLayoutParams();
                lp.height --;
                listView.footerSpacer.setLayoutParams(lp);
                listView.footerSpacer.invalidate();
                if (lp.height <= 0) {
                    listView.scheduler.shutdownNow();
                }
            }
            break;
        }
    }
}
