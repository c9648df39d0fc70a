/*
 * Deferred seek queued by ProgressSeekBarListener. When run, it seeks the controller's player to
 * the position in milliseconds captured at creation.
 */
package com.gardenix.common.player;

class SeekRunnable2 implements Runnable
{
    final ProgressSeekBarListener progressListener;
    private final int seekPosition;

    SeekRunnable2(final ProgressSeekBarListener progressSeekBarListener, final int newposition)
    {
        super();
        this.progressListener = progressSeekBarListener;
        this.seekPosition = newposition;
    }

    @Override
    public void run()
    {
        progressListener.controller.player.seekTo(seekPosition);
    }
}
