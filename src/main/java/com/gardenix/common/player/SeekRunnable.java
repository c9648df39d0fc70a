/*
 * Seeks the controller's player to a fixed position when run. ProgressSeekListener posts it with a
 * 200 ms delay and removes any superseded one.
 */
package com.gardenix.common.player;

class SeekRunnable implements Runnable {
    final ProgressSeekListener listener;
    private final int position;

    SeekRunnable(ProgressSeekListener progressSeekListener, int position){
        this.listener = progressSeekListener;
        this.position = position;
    }

    public void run() {
        listener.controller.player.seekTo(position);
    }

}
