/*
 * Periodic tick that asks the list view's handler to shrink the footer spacer, so the layout
 * change runs on the handler's thread.
 */
package com.gardenix.common.chat;

class ReboundFooterTickTask implements Runnable
{
    final ReboundListView listView;

    ReboundFooterTickTask(ReboundListView v)
    {
        listView = v;
    }

    @Override
    public void run() {
        // Message 2 is the footer case in ReboundHandler.
        listView.handler.sendEmptyMessage(2);
    }
}
