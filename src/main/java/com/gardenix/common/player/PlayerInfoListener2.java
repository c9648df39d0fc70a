/*
 * Follows buffering. At buffering start it hides the page's play button and sets hasError, which
 * stops PlayerController.show from showing that button again; buffering end clears the flag. Other
 * info codes are ignored.
 */
package com.gardenix.common.player;

import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerInfoListener2 implements PLMediaPlayer.OnInfoListener {
    final VideoPlayerPage page;

    PlayerInfoListener2(VideoPlayerPage page) {
        this.page = page;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        switch (what) {
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.page.playButton.setVisibility(View.GONE);
                this.page.hasError = true;
                break;
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.page.hasError = false;
                break;
        }
        return false;
    }
}
