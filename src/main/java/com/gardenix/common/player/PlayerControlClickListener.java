/*
 * Routes clicks on the page's back, share and play buttons by comparing view identity. Back calls
 * the activity's onBackPressed. Share opens a share-card page filled from shareInfo. Play toggles
 * between pause and start and adjusts the overlay, the controller timeout and the button resource.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class PlayerControlClickListener implements View.OnClickListener {
    final VideoPlayerPage page;

    PlayerControlClickListener(VideoPlayerPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        if(v == page.backButton) {
            ((Activity)page.getContext()).onBackPressed();
        } else if(v == page.shareButton) {
            // The share button does nothing until shareInfo has been set.
            if(page.shareInfo != null) {
                // The loaded page gets the login user id and six share fields through callMethod
                // by name, and is then popped up over the current page.
                IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
                sharePage.callMethod("setUserId", Configure.getLoginUid());
                sharePage.callMethod("setShareParams", page.shareInfo.title, page.shareInfo.content, page.shareInfo.sinaContent,
                        page.shareInfo.imgurl, page.shareInfo.linkurl, page.shareInfo.qrcodeUrl);
                Main.getInstance().popupPage(sharePage);
            }
        } else if(v == page.playButton) {
            // Marks that the user asked for playback; ErrorListener reads this to decide whether
            // to show the reload text.
            page.isLoaded = true;
            page.playerView.setCacheBitmapVisibility(View.GONE);
            if(page.playerView.isPlaying()) {
                page.playerView.pause();
                page.overlayLayout.setVisibility(View.VISIBLE);
                // When pausing, a timeout of 0 keeps the controller visible, and the overlay
                // covers the video.
                page.playbackControls.show(0);
                page.playButton.setBackgroundResource(2130838054);
            } else {
                page.playerView.start();
                page.overlayLayout.setVisibility(View.GONE);
                // When starting, the controls fade out after 3000 ms through PlayerController's
                // MSG_FADE_OUT message.
                page.playbackControls.show(3000);
                page.playButton.setBackgroundResource(2130837897);
            }
        }
    }
}
