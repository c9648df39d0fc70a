/*
 * Handles player errors. Each known code is logged with its own message, and the timeout and
 * network codes also show the page's reload text. The listener then pauses playback and keeps the
 * position of the first error so that PreparedListener can seek back to it. It shows the reload
 * text when play was never pressed or the network is gone, and hides the play button.
 */
package com.gardenix.common.player;

import android.util.Log;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

class ErrorListener implements PLMediaPlayer.OnErrorListener 
{
    final VideoPlayerPage page;

    ErrorListener(VideoPlayerPage page) {
        this.page = page;
    }

    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Only the connection-timeout, network-exception, prepare-timeout and read-timeout cases
        // show the reload text here; the other cases only log.
        switch (errorCode) {
            case -2:
                Log.e("PLAYERPAGE", "Invalid URL  无效的 URL!");
                break;
            case -875574520:
                Log.e("PLAYERPAGE", "404 resource not found 播放资源不存在!");
                break;
            case -111:
                Log.e("PLAYERPAGE", "Connection refused 服务器拒绝连接!");
                break;
            case -110:
                page.reloadText.setVisibility(View.VISIBLE);
                Log.e("PLAYERPAGE", "Connection timeout 连接超时!");
                break;
            case -541478725:
                Log.e("PLAYERPAGE", "Empty playlist !");
                break;
            case -11:
                Log.e("PLAYERPAGE", "Stream disconnected 与服务器连接断开!");
                break;
            case -5:
                page.reloadText.setVisibility(View.VISIBLE);
                Log.e("PLAYERPAGE", "网络异常!");
                break;
            case -2001:
                page.reloadText.setVisibility(View.VISIBLE);
                PLog.out("PLAYERPAGE", "播放器准备超时!");
                break;
            case -2002:
                page.reloadText.setVisibility(View.VISIBLE);
                PLog.out("PLAYERPAGE", "读取数据超时!");
                break;
            default:
                Log.e("PLAYERPAGE", "unknown error 未知错误!");
        }
        // Every error pauses playback. isStarted makes only the first error after a prepare or
        // completion record savedPosition, so later errors cannot overwrite it.
        plMediaPlayer.pause();
        if (!page.isStarted) {
            page.savedPosition = plMediaPlayer.getCurrentPosition();
            page.isStarted = true;
        }

        // isLoaded is false until the play button has been pressed (PlayerControlClickListener
        // sets it). Here it is cleared again whenever the reload text is shown.
        if (page.isLoaded == false || Utils.hasNetwork(page.getContext()) == false) {
            page.reloadText.setVisibility(View.VISIBLE);
            page.isLoaded = false;
        }

        page.playButton.setVisibility(View.GONE);
        return true;
    }
}
