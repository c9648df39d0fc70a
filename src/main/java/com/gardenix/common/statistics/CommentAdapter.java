package com.gardenix.common.statistics;

import android.content.Context;

/**
 * Posted by ThirdPartyStat.onPage a second after the page start: ends the page view.
 */
class CommentAdapter implements Runnable {
    private final Context context;
    private final String eventName;

    CommentAdapter(Context context, String eventName) {
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        ThirdPartyStat.onPageEnd(context, eventName);
    }
}
