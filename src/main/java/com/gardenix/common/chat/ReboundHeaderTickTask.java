/*
 * Periodic tick that asks the list view's handler to shrink the header spacer, so the layout
 * change runs on the handler's thread.
 */
package com.gardenix.common.chat;

class ReboundHeaderTickTask implements Runnable
{
    final ReboundListView listView;

    ReboundHeaderTickTask(ReboundListView v)
    {
        listView = v;
    }

    @Override
    public void run() {
        // Message 1 is the header case in ReboundHandler.
        listView.handler.sendEmptyMessage(1);
    }
}
