/*
 * Wraps one of two third-party video views behind a single playback API, choosing by SDK level: at
 * API 14 or higher a PLVideoTextureView is built, below it a PLVideoView. Only the chosen view is
 * created, so the other field stays null and every method must branch on the same sdkVersion test.
 * An ImageView is stacked above the video to show a still frame, for instance one taken with
 * getDrawingCache while the page is paused. Callers configure listeners, options and path through
 * this class, then drive start, pause, seekTo and stopPlayback.
 */
package com.gardenix.common.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Reflect;

public class PlayerView extends FrameLayout {
    private PLVideoTextureView textureView;
    private PLVideoView videoView;
    private ImageView cacheBitmapView;

    /**
     * Read once per instance; every method compares it with 14 to pick the field that initView
     * created, so it must not change after construction.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public PlayerView(Context context) {
        super(context);

        // Each constructor builds the child views at once, so all other methods assume a video
        // view and the cache image already exist.
        initView(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public int getCacheBitmapVisibility() {
        return this.cacheBitmapView.getVisibility();
    }

    /**
     * Delegates to whichever video view exists; the library reports the position as a long.
     */
    public long getCurrentTime() {
        return sdkVersion >= 14 ? this.textureView.getCurrentPosition() : this.videoView.getCurrentPosition();
    }

    /**
     * Overrides the View method to return a frame grabbed from the inner texture view instead of a
     * drawing cache of this layout. It calls getTextureView on the PLVideoTextureView and then
     * getBitmap on the result through Reflect. Below API 14 no texture view exists and the result
     * is always null.
     */
    @Override
    public Bitmap getDrawingCache(){
        Bitmap cache = null;
        if(sdkVersion >= 14){
            Object textureView = Reflect.callMethod(this.textureView, "getTextureView");
            cache = (Bitmap) Reflect.callMethod(textureView, "getBitmap");
        }
        return cache;
    }

    /**
     * The child added last draws on top, so the cache image, added second and hidden with GONE,
     * covers the video whenever it is made visible. Both branches give each child MATCH_PARENT on
     * both axes, so the image and the video share the same bounds.
     */
    public void initView(Context context) {
        if (sdkVersion >= 14) {
            PLog.out("dddd------>=14");
            LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.textureView = new PLVideoTextureView(context);
            this.addView(this.textureView, videoParams);

            this.cacheBitmapView = new ImageView(this.getContext());
            this.cacheBitmapView.setVisibility(GONE);
            this.addView(this.cacheBitmapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            PLog.out("dddd------<--14");
            LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.videoView = new PLVideoView(context);
            this.addView(this.videoView, videoParams);

            this.cacheBitmapView = new ImageView(this.getContext());
            this.cacheBitmapView.setVisibility(GONE);
            this.addView(this.cacheBitmapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isPlaying() {
        return sdkVersion >= 14 ? this.textureView.isPlaying() : this.videoView.isPlaying();
    }

    public void pause() {
        if (sdkVersion >= 14) {
            this.textureView.pause();
        } else {
            this.videoView.pause();
        }
    }

    public void seekTo(long position) {
        if (sdkVersion >= 14) {
            this.textureView.seekTo(position);
        } else {
            this.videoView.seekTo(position);
        }
    }

    public void setAVOptions(AVOptions options) {
        if (sdkVersion >= 14) {
            this.textureView.setAVOptions(options);
        } else {
            this.videoView.setAVOptions(options);
        }
    }

    /**
     * Overrides View to colour only the inner video view; this FrameLayout's own background is
     * left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (sdkVersion >= 14) {
            this.textureView.setBackgroundColor(color);
        } else {
            this.videoView.setBackgroundColor(color);
        }
    }

    public void setBufferingIndicator(View v) {
        if (sdkVersion >= 14) {
            this.textureView.setBufferingIndicator(v);
        } else {
            this.videoView.setBufferingIndicator(v);
        }
    }

    /**
     * Only sets the image; it stays hidden until setCacheBitmapVisibility makes it visible.
     */
    public void setCacheBitmap(Bitmap bitmap){
        this.cacheBitmapView.setImageBitmap(bitmap);
    }

    public void setCacheBitmapVisibility(int visibility){
        this.cacheBitmapView.setVisibility(visibility);
    }

    /**
     * Forwards the value unchanged to setDisplayAspectRatio; its meaning is defined by the player
     * library.
     */
    public void setDisplayAspectRatioTry(int ratio){
        if (sdkVersion >= 14) {
            this.textureView.setDisplayAspectRatio(ratio);
        } else {
            this.videoView.setDisplayAspectRatio(ratio);
        }
    }
    public void setMediaController(IMediaController controller) {
        if (sdkVersion >= 14) {
            this.textureView.setMediaController(controller);
        } else {
            this.videoView.setMediaController(controller);
        }
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnBufferingUpdateListener(listener);
        } else {
            this.videoView.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnCompletionListener(listener);
        } else {
            this.videoView.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnErrorListener(listener);
        } else {
            this.videoView.setOnErrorListener(listener);
        }
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnInfoListener(listener);
        } else {
            this.videoView.setOnInfoListener(listener);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnPreparedListener(listener);
        } else {
            this.videoView.setOnPreparedListener(listener);
        }
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnSeekCompleteListener(listener);
        } else {
            this.videoView.setOnSeekCompleteListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        if (sdkVersion >= 14) {
            this.textureView.setOnVideoSizeChangedListener(listener);
        } else {
            this.videoView.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setVideoPath(String path) {
        if (sdkVersion >= 14) {
            this.textureView.setVideoPath(path);
        } else {
            this.videoView.setVideoPath(path);
        }
    }

    /**
     * Overrides View so that only the inner video view changes visibility; this layout and the
     * cache image keep their own visibility.
     */
    @Override
    public void setVisibility(int visibility){
        if(sdkVersion >= 14){
            this.textureView.setVisibility(visibility);
        } else {
            this.videoView.setVisibility(visibility);
        }
    }

    public void start() {
        if (sdkVersion >= 14) {
            this.textureView.start();
        } else {
            this.videoView.start();
        }
    }

    /**
     * Like the other methods, this must be called on the view chosen at construction; it is the
     * final call a page makes when playback ends, as in onBack and onClose.
     */
    public void stopPlayback() {
        if (sdkVersion >= 14) {
            this.textureView.stopPlayback();
        } else {
            this.videoView.stopPlayback();
        }
    }
}
