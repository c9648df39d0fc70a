/*
 * Handles clicks on the page's reload text. Without a network it shows a toast. On a non-wifi
 * connection it asks through a dialog before reloading, and on wifi it reloads the page's video
 * URL and starts playing at once.
 */
package com.gardenix.common.player;

import android.view.View;
import android.widget.Toast;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.utils.Utils;

class PlayClickListener2 implements View.OnClickListener {
    final VideoPlayerPage page;

    PlayClickListener2(VideoPlayerPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        // Clicks from any view other than the reload text are ignored.
        if (v != page.reloadText) return;
        if (Utils.hasNetwork(page.getContext())) {
            if (!Utils.isWifi()) {
                AlertDialog dialog = new AlertDialog(page.getContext());
                dialog.setMessage("您目前处于非wifi环境，播放视频需要使用流量，是否继续播放？");
                dialog.setNegativeButton("取消", new CancelClickListener(this));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton("继续", new ContinuePlayClickListener(this));
                dialog.show();
            } else {
                // The video path is set again before start, so a failed stream is opened afresh
                // rather than resumed.
                page.overlayLayout.setVisibility(View.GONE);
                page.playerView.setVideoPath(page.videoUrl);
                page.playerView.start();
                page.reloadText.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(page.getContext(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
        }
    }
}
