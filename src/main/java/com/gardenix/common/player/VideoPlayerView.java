/*
 * A RelativeLayout that builds the whole video player UI in code and holds the state that the
 * listener classes in this package read and write. Each constructor runs initViews, which stacks
 * the player and its overlays inside a 16:9 container and configures the player, then initialize,
 * which wires the player listeners only when a network exists and picks a wifi or mobile-data
 * start. setVideoSource, setBitmap, onPause, onResume, onScreenChanged, onBack and onClose are the
 * entry points for the hosting page. Fields such as playRequested, savedPosition and wifiConfirmed
 * carry state between the listeners.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

public class VideoPlayerView extends RelativeLayout {
    /**
     * The field is static, so one value is shared by every instance. PlayerCompletionListener sets
     * it on completion and PlayerPreparedListener clears it.
     */
    public static boolean mIsEnd = false;
    PlayerView player;
    ImageView coverImage;
    ImageView playButton;
    LinearLayout loadingLayout;
    private ProgressBar loadingBar;
    private TextView loadingText;
    /**
     * The path that the play, confirm and retry listeners reload. It stays null until
     * setVideoSource is called.
     */
    String videoPath = null;
    private RelativeLayout rootLayout;
    private FrameLayout videoContainer;
    LinearLayout pauseLayout;
    TextView retryText;
    private LinearLayout retryLayout;
    VideoMediaController controller;
    /**
     * Passed to setDisplayAspectRatioTry: aspectRatio on API 14 and above, legacyAspectRatio below
     * that.
     */
    int aspectRatio = 1;
    int legacyAspectRatio = 1;
    /**
     * True once PlayerErrorListener has stored a position. It is cleared on prepare and on
     * completion.
     */
    boolean positionSaved = false;
    /**
     * Set on any tap of the play button. PlayerErrorListener shows the retry text while it is
     * false and resets it when there is no network.
     */
    boolean playRequested = false;
    /**
     * Set by ConfirmDialogListener so that PlayClickListener stops showing the mobile-data dialog.
     */
    boolean wifiConfirmed = false;
    /**
     * The resume point saved on error. PlayerPreparedListener seeks to it when it is non-zero.
     */
    long savedPosition = 0;
    int playState = 0;
    /**
     * The frame captured in onPause and put back in onResume.
     */
    private Bitmap cacheBitmap;
    /**
     * Written by PlayerInfoListener on info codes 701 and 702.
     */
    boolean buffering = false;
    /**
     * Field initialisers run right after super(...) and before initViews, so this listener exists
     * when the play button is wired.
     */
    private View.OnClickListener playClickListener = new PlayClickListener(this);
    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    /**
     * Each constructor builds the views first, because initialize touches player, loadingLayout,
     * coverImage and retryText.
     */
    public VideoPlayerView(Context context) {
        super(context);
        initViews(context);
        initialize(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initialize(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int s) {
        super(context, attrs, s);
        initViews(context);
        initialize(context);
    }

    /**
     * Attaches the seven player listeners and the retry click handler. initialize calls it only
     * when a network is present, so a view built offline never gets them.
     */
    public void initOnClick(Context context) {
        player.setOnInfoListener(mOnInfoListener);
        player.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        player.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        player.setOnCompletionListener(mOnCompletionListener);
        player.setOnSeekCompleteListener(mOnSeekCompleteListener);
        player.setOnErrorListener(mOnErrorListener);
        player.setOnPreparedListener(mOnPreparedListener);

        retryText.setOnClickListener(retryClickListener);
    }

    /**
     * Children added later to videoContainer draw above earlier ones. The stack from bottom to top
     * is player, loading layer, retry layer, pause overlay, cover image and play button.
     */
    public void initViews(Context context) {
        //主布局
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setBackgroundColor(0xFF000000);
        addView(rootLayout, rootParams);
        //播放布局
        videoContainer = new FrameLayout(context);
        videoContainer.setClickable(true);
        videoContainer.setId(2);
        // The height is 9/16 of the screen width with integer division: a width of 1080 gives
        // 9720/16 = 607.
        RelativeLayout.LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenW() * 9 / 16);
        rootLayout.addView(videoContainer, videoParams);
        //播放器
        player = new PlayerView(context);
        // The player stays hidden until initialize on wifi, or a confirmed play tap, makes it
        // visible.
        player.setVisibility(PlayerView.GONE);
        player.setBackgroundColor(0xFF000000);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoContainer.addView(player, playerParams);
        //loading视图
        loadingLayout = new LinearLayout(context);
        FrameLayout.LayoutParams lodingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setVisibility(LinearLayout.GONE);

        loadingBar = new ProgressBar(context);
        loadingBar.setLayoutParams(new ViewGroup.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80)));
        loadingLayout.addView(loadingBar);

        loadingText = new TextView(context);
        loadingText.setTextColor(getResources().getColor(R.color.gray_normal));
        loadingText.setText("努力加载中...");
        loadingText.setTextSize(12);
        loadingText.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        loadingText.setVisibility(TextView.GONE);

        loadingLayout.addView(loadingText);
        loadingLayout.setGravity(Gravity.CENTER);
        videoContainer.addView(loadingLayout, lodingParams);
        //设置缓冲时替代播放视图
        player.setBufferingIndicator(loadingLayout);
        //重试视图
        retryLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams retryLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.addView(retryLayout, retryLayoutParams);
        //重试按钮
        retryText = new TextView(getContext());
        RelativeLayout.LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryText.setText("加载失败，点击重新加载");
        retryText.setTextColor(0xffffffff);
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        retryText.setVisibility(TextView.GONE);
        retryLayout.setGravity(Gravity.CENTER);
        retryLayout.addView(retryText, retryParams);
        //暂停视图(cover)
        FrameLayout.LayoutParams pauseParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pauseLayout = new LinearLayout(getContext());
        pauseLayout.setBackgroundColor(0x4c000000);
        pauseLayout.setVisibility(LinearLayout.GONE);
        videoContainer.addView(pauseLayout, pauseParams);

        coverImage = new ImageView(getContext());
        coverImage.setVisibility(ImageView.GONE);
        videoContainer.addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //开始播放按钮
        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        playParams.gravity = Gravity.CENTER;
        playButton = new ImageView(getContext());
        playButton.setVisibility(ImageView.GONE);
        playButton.setBackgroundResource(R.drawable.video_play_btn);
        playButton.setOnClickListener(playClickListener);
        videoContainer.addView(playButton, playParams);
        //设置控制器
        controller = new VideoMediaController(this, context);
        player.setMediaController(controller);
        //init player：软解码，准备完成后自动播放
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("start-on-prepared", 1);
        player.setAVOptions(options);
    }

    /**
     * With no network it returns before wiring anything, leaving every overlay hidden. Off wifi it
     * shows the loading layer and cover and leaves the player hidden. On wifi it shows the loading
     * layer and player and switches to the stop icon.
     */
    public void initialize(Context context) {
        if (!Utils.hasNetwork(context)) {
            return;
        }
        if (!Utils.isWifi()) {
            // PlayClickListener reads this flag to load the video on the first tap that goes
            // ahead.
            PlayerPage.mIsWifi = false;
            initOnClick(context);
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
            coverImage.setVisibility(ImageView.VISIBLE);
        } else {
            initOnClick(context);
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
            player.setVisibility(PlayerView.VISIBLE);
            playButton.setBackgroundResource(R.drawable.video_stop_btn);
        }
    }

    /**
     * Stores the path for the listeners' later reloads and loads it into the player straight away,
     * whatever the network type.
     */
    public void setVideoSource(String path) {
        videoPath = path;
        if (player != null) {
            player.setVideoPath(videoPath);
        }
    }

    public void setKeyDown() {
        if (controller != null) {
            controller.show();
        }
    }

    public void setStartPlay() {
        player.start();
    }

    /**
     * A null bitmap keeps the current cover image. The play button is still shown and the loading
     * layer hidden, so this also marks the view as ready to tap.
     */
    public void setBitmap(Bitmap b) {
        if (b != null) {
            coverImage.setImageBitmap(b);
        }
        if (playButton != null) {
            playButton.setVisibility(ImageView.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * The argument is compared with Configuration.ORIENTATION_PORTRAIT. Portrait restores the 16:9
     * container height, and any other value makes the container fill its parent. The controls are
     * hidden and the aspect ratio is reapplied first.
     */
    public void onScreenChanged(int sWidth) {
        controller.hide();
        //set aspectRatio
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            player.setDisplayAspectRatioTry(aspectRatio);
        } else {
            player.setDisplayAspectRatioTry(legacyAspectRatio);
        }
        if (sWidth == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时恢复16:9的高度
            RelativeLayout.LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenW() * 9 / 16);
            videoContainer.setLayoutParams(videoParams);
        } else {
            RelativeLayout.LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(videoParams);
        }
    }

    /**
     * Returns true only when it handled the press by leaving landscape, which clears the
     * fullscreen flags and forces portrait. In portrait it stops playback and returns false.
     */
    public boolean onBack() {
        boolean flag = false;
        //从全屏返回
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.stopPlayback();
            }
        } else {
            controller.resetFullscreenIcon();
            // This path requires the context to be an Activity; otherwise the cast throws
            // ClassCastException.
            final WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) getContext()).getWindow().setAttributes(attrs);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            flag = true;
        }
        return flag;
    }

    /**
     * Toggles playback. Pausing shows the overlay, calls show(0) and switches to the play icon.
     * Resuming hides the overlay, calls show(3000) and switches to the stop icon. The cached frame
     * is hidden first in both cases.
     */
    public void isPlay() {
        player.setCacheBitmapVisibility(View.GONE);
        if (player.isPlaying()) {
            player.pause();
            pauseLayout.setVisibility(LinearLayout.VISIBLE);
            controller.show(0);
            playButton.setBackgroundResource(R.drawable.video_play_btn);
        } else {
            player.start();
            pauseLayout.setVisibility(LinearLayout.GONE);
            controller.show(3000);
            playButton.setBackgroundResource(R.drawable.video_stop_btn);
        }
    }

    /**
     * A frame is captured only when getCacheBitmapVisibility is non-zero, meaning not
     * View.VISIBLE, which is 0.
     */
    public void onPause() {
        //如果播放器存在
        if (player != null) {
            player.pause();
            if (player.getCacheBitmapVisibility() != 0) {
                cacheBitmap = player.getDrawingCache();
            }
        }
    }

    /**
     * Leaves the player paused with the overlay, controls and play icon shown. The captured frame
     * is restored only if one exists and the cache bitmap is not already visible.
     */
    public void onResume() {
        //界面重新回来的时候，播放器处于停止
        player.pause();
        pauseLayout.setVisibility(LinearLayout.VISIBLE);
        controller.show(0);
        playButton.setVisibility(ImageView.VISIBLE);
        playButton.setBackgroundResource(R.drawable.video_play_btn);
        if (cacheBitmap != null && player.getCacheBitmapVisibility() != 0) {
            player.setCacheBitmapVisibility(View.VISIBLE);
            player.setCacheBitmap(cacheBitmap);
        }
    }

    public void onClose() {
        if (player != null) {
            player.stopPlayback();
        }
        if (controller != null) {
            controller.releaseReceiver();
        }
    }

    //region Listener
    public PLMediaPlayer.OnInfoListener mOnInfoListener = new PlayerInfoListener(this);
    /**
     * Although declared last, these listeners are initialised before any constructor body runs, so
     * initOnClick never attaches null listeners.
     */
    public PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new VideoSizeChangedListener(this);
    public PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new BufferingUpdateListener(this);
    public PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PlayerCompletionListener(this);
    public PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new SeekCompleteListener(this);
    public PLMediaPlayer.OnErrorListener mOnErrorListener = new PlayerErrorListener(this);
    public PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PlayerPreparedListener(this);
    //endregion

}
