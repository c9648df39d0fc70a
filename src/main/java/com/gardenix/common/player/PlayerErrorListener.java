/*
 * Reacts to player errors on the VideoPlayerView it holds. Each known code is logged, and
 * network-type codes also reveal the retry text. After the switch the player is paused, the
 * current position is saved once per run of errors so a later prepare can seek back to it, and the
 * play button is hidden.
 */
package com.gardenix.common.player;

import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

/**
 * @do 播放器错误监听，网络类错误时显示重新加载
 */
class PlayerErrorListener implements PLMediaPlayer.OnErrorListener {
    final VideoPlayerView view;

    PlayerErrorListener(VideoPlayerView view){
        this.view = view;
    }

    public boolean onError(PLMediaPlayer mp, int errorCode) {
        // Codes -111, -110, -11, -5, -2001 and -2002 show the retry text. -2, -875574520,
        // -541478725 and unknown codes only log, though the check below can still show it.
        switch (errorCode) {
            case -2:
                PLog.out("PLAYERPAGE", "Invalid URL  无效的 URL!");
                break;
            case -875574520:
                PLog.out("PLAYERPAGE", "404 resource not found 播放资源不存在!");
                break;
            case -111:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "Connection refused 服务器拒绝连接!");
                break;
            case -110:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "Connection timeout 连接超时!");
                break;
            case -541478725:
                PLog.out("PLAYERPAGE", "Empty playlist !");
                break;
            case -11:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "Stream disconnected 与服务器连接断开!");
                break;
            case -5:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "网络异常!");
                break;
            // default is placed before -2001 and -2002, but switch matching is by value, so those
            // codes still reach their own cases.
            default:
                PLog.out("PLAYERPAGE", "unknown error 未知错误!");
                break;
            case -2001:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "播放器准备超时!");
                break;
            case -2002:
                view.retryText.setVisibility(TextView.VISIBLE);
                PLog.out("PLAYERPAGE", "读取数据超时!");
                break;
        }
        mp.pause();
        // Only the first failure's position is kept when errors repeat. PlayerPreparedListener and
        // PlayerCompletionListener clear positionSaved.
        if (!view.positionSaved) {
            view.savedPosition = mp.getCurrentPosition();
            view.positionSaved = true;
        }
        //未点击播放或没有网络时，显示重试按钮
        if (!view.playRequested || !Utils.hasNetwork(view.getContext())) {
            view.retryText.setVisibility(TextView.VISIBLE);
            // Clearing the request means later errors also show the retry text, until the user
            // taps play again.
            view.playRequested = false;
        }
        view.playButton.setVisibility(ImageView.GONE);
        return true;
    }
}
