/*
 * Handles taps on the retry text of the VideoPlayerView it holds. With no network it only shows a
 * toast. On mobile data it asks through a dialog whose confirm and cancel listeners reach back
 * through this object. On wifi it reloads and restarts the video at once. Unlike PlayClickListener
 * it does not consult wifiConfirmed, so the dialog appears on every retry off wifi.
 */
package com.gardenix.common.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.utils.Utils;

/**
 *
 * 重新播放监听，包括wifi环境检查
 */
class RetryClickListener implements View.OnClickListener{
    final VideoPlayerView view;

    RetryClickListener(VideoPlayerView videoPlayerView) {
        this.view = videoPlayerView;
    }

    public void onClick(View v) {
        // The listener acts only for the retry text it is attached to.
        if (v == view.retryText) {
            if (Utils.hasNetwork(view.getContext())) {
                if (!Utils.isWifi()) {
                    AlertDialog dialog = new AlertDialog(view.getContext());
                    dialog.setMessage("您目前处于非wifi环境，播放视频需要使用流量，是否继续播放？");
                    dialog.setNegativeButton("取消", new CancelRetryListener(this));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton("继续", new ConfirmRetryListener(this));
                    dialog.show();
                } else {
                    //视频重新加载
                    view.pauseLayout.setVisibility(LinearLayout.GONE);
                    view.player.setVideoPath(view.videoPath);
                    view.player.start();
                    view.retryText.setVisibility(TextView.GONE);
                }
            } else {
                Toast.makeText(view.getContext(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
