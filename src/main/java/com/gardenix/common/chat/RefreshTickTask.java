/*
 * Scheduled tick that hands each refresh animation step to the list view's RefreshAnimHandler.
 */
package com.gardenix.common.chat;

class RefreshTickTask implements Runnable
{
    final PullToRefreshListView listView;

    RefreshTickTask(PullToRefreshListView v)
    {
        listView = v;
    }

    @Override
    public void run() {
        // Sends message 1, the code that RefreshAnimHandler acts on.
        listView.handlerHelper.sendEmptyMessage(1);
    }
}
