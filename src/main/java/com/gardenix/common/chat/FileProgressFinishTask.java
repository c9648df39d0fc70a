/*
 * Runnable that reports a finished thumbnail download by passing the request's message to the
 * request's listener.
 */
package com.gardenix.common.chat;

class FileProgressFinishTask implements Runnable
{
    final ThumbDownloadListener owner;
    private final ThumbLoadRequest request;

    FileProgressFinishTask(ThumbDownloadListener o, ThumbLoadRequest r)
    {
        owner = o;
        request = r;
    }

    @Override
    public void run() {
        request.listener.onProgressFinish(request.msg);
    }
}
