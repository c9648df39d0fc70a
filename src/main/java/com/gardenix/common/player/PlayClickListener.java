/*
 * Handles taps on the play button of the VideoPlayerView it holds. Off wifi and without an earlier
 * confirmation, it either asks through a dialog whose confirm and cancel listeners reach back
 * through this object, or, with no network, toggles playback and shows a toast. Otherwise it
 * toggles play and pause through isPlay, and loads the video on the first tap when the view
 * started off wifi.
 */
package com.gardenix.common.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardenix.Yue.R;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.utils.Utils;

/**
 * @do 播放监听，包括wifi环境检查
 */
class PlayClickListener implements View.OnClickListener{
    final VideoPlayerView view;

    PlayClickListener(VideoPlayerView videoPlayerView) {
        this.view = videoPlayerView;
    }

    public void onClick(View v) {
        // Records that the user asked to play. PlayerErrorListener shows the retry text when this
        // is false.
        view.playRequested = true;
        if (v == view.playButton) {
            // wifiConfirmed, set by ConfirmDialogListener, lets later taps skip the dialog once
            // mobile data has been accepted.
            if (!Utils.isWifi() && !view.wifiConfirmed) {
                if (Utils.hasNetwork(view.getContext())) {
                    AlertDialog dialog = new AlertDialog(view.getContext());
                    dialog.setMessage("您目前处于非wifi环境，播放视频需要使用流量，是否继续播放？");
                    dialog.setNegativeButton("取消", new CancelDialogListener(this));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton("继续", new ConfirmDialogListener(this));
                    dialog.show();
                }
                else {
                    // With no network it still toggles playback and hides the cover before showing
                    // the toast.
                    view.isPlay();
                    view.coverImage.setVisibility(ImageView.GONE);
                    Toast.makeText(view.getContext(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                view.isPlay();
                //之前处于非wifi状态时，清除封面并加载视频
                if (!PlayerPage.mIsWifi) {
                    view.playButton.setBackgroundResource(R.drawable.video_stop_btn);
                    view.loadingLayout.setVisibility(LinearLayout.VISIBLE);
                    view.player.setVisibility(PlayerView.VISIBLE);
                    view.playButton.setVisibility(ImageView.GONE);
                    view.pauseLayout.setVisibility(LinearLayout.GONE);
                    view.player.setVideoPath(view.videoPath);
                    view.coverImage.setVisibility(ImageView.GONE);
                    // Once this flag is set, later taps only toggle play and pause and no longer
                    // reload the path.
                    PlayerPage.mIsWifi = true;
                }
            }
        }
    }
}
