/*
 * Builds and runs a full-page video player inside a BasePage: a dark root layout holds a top bar
 * with a back button and a 16:9 container stacking a PlayerView with loading, error, dimming and
 * play-button layers. On a network that is not Wi-Fi, a dialog is shown first and the layout is
 * not built here, so playerView stays null until another path builds it; most methods therefore
 * check for null. Back presses, rotation, pause and resume move the page between portrait and
 * landscape layouts and restore a paused frame. The URL arrives through setParams or
 * setVideoSource.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class VideoPlayerPage extends BasePage {
    /*
     * Media player view
     */
    PlayerView playerView;

    /*
     * Media controller view and control views
     */
    PlayerController playbackControls;
    ImageButton backButton;
    ImageButton shareButton;
    LinearLayout overlayLayout;
    ImageView playButton;

    /*
     * Loading views
     */
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView loadingText;
    TextView reloadText;
    private LinearLayout errorLayout;

    /*
     * Layout outer containers
     */
    private RelativeLayout rootLayout;
    private RelativeLayout topBar;
    private FrameLayout videoContainer;

    /*
     * Attributes
     */
    String videoUrl = null;
    /**
     * Both ratios start at 1; onConfigurationChanged applies one or the other to the player
     * depending on the SDK level.
     */
    int aspectRatioModern = 1;
    int aspectRatioLegacy = 1;

    /**
     * Set in onPause only when a player exists, so onResume can reach playerView without a null
     * check.
     */
    private boolean wasPaused = false;
    boolean isStarted = false;
    long savedPosition = 0;
    boolean isLoaded = false;
    boolean hasError = false;
    public static boolean mIsEnd = false;


    /*
     * Interactive listeners
     */
    private OnClickListener clickListener = new PlayerControlClickListener(this);
    private OnClickListener reloadClickListener = new PlayClickListener2(this);
    private PLMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener2(this);
    private PLMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private PLMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    private PLMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener2(this);
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener2(this);
    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener2(this);

    /**
     * Snapshot taken in onPause; it stays null below API 14 because PlayerView.getDrawingCache
     * returns null there.
     */
    private Bitmap cachedBitmap;

    PageDataInfo.ShareInfo shareInfo;

    /**
     * The context is cast to Activity to set the keep-screen-on flag, so this page must be created
     * with an Activity context.
     */
    public VideoPlayerPage(Context context) {
        super(context);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkNetworkAndInit(context);
    }

    public VideoPlayerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkNetworkAndInit(context);
    }

    /**
     * On Wi-Fi the layout is built and then the listeners are bound, in that order because
     * bindListeners uses views that buildLayout creates. Otherwise a non-cancellable dialog asks
     * whether to use mobile data, and its two buttons get listeners that receive this page.
     */
    private void checkNetworkAndInit(Context context) {
        if (!Utils.isWifi()) {
            AlertDialog dialog = new AlertDialog(getContext());
            dialog.setMessage("您目前处于非wifi环境，播放视频需要使用流量，是否继续播放？");
            dialog.setNegativeButton("取消", new BackClickListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton("继续", new RetryClickListener2(this));
            dialog.show();
        } else {
            buildLayout(getContext());
            bindListeners(getContext());
        }
    }

    /**
     * Views added to videoContainer are stacked in order: player, loading, error, overlay, play
     * button, each drawn over the ones before it.
     */
    final void buildLayout(Context context) {
        /*
         * Root layout
         */
        this.rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The high alpha byte leaves the page mostly opaque black.
        this.rootLayout.setBackgroundColor(0xCC000000);
        this.addView(this.rootLayout, rootParams);

        /*
         * Top bar layout
         */
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.topBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(this.topBar, topBarParams);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        this.backButton = new ImageButton(context);
        this.backButton.setButtonImage(2130837913, 2130837914);
        this.backButton.setOnClickListener(this.clickListener);
        this.topBar.addView(this.backButton, backParams);

        /*
         * Video view
         */
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getScreenW() * 9 / 16);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoContainer = new FrameLayout(context);
        this.rootLayout.addView(this.videoContainer, videoParams);
        this.playerView = new PlayerView(context);
        this.playerView.setBackgroundColor(0xFF000000);
        // The player fills its container. It is not resized in landscape itself, only its
        // container is.
        this.videoContainer.addView(this.playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        /*
         * Loading layout
         */

        this.loadingLayout = new LinearLayout(context);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.loadingLayout.setOrientation(LinearLayout.VERTICAL);
        this.loadingLayout.setVisibility(VISIBLE);
        this.progressBar = new ProgressBar(context);
        ViewGroup.LayoutParams progParams = new ViewGroup.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        this.progressBar.setLayoutParams(progParams);
        this.loadingLayout.addView(this.progressBar);
        this.loadingText = new TextView(context);
        this.loadingText.setTextColor(getResources().getColor(2131099694));

        this.loadingText.setText("努力加载中...");
        this.loadingText.setTextSize(12);
        this.loadingText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.loadingText.setVisibility(GONE);
        this.loadingLayout.addView(this.loadingText);
        this.loadingLayout.setGravity(Gravity.CENTER);
        this.videoContainer.addView(this.loadingLayout, loadingParams);

        // The loading layout is handed to the player as its buffering indicator, so it is not
        // otherwise hidden or shown in this class.
        this.playerView.setBufferingIndicator(this.loadingLayout);

        /*
         * Error layout
         */
        this.errorLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.videoContainer.addView(this.errorLayout, errorLayoutParams);

        this.reloadText = new TextView(context);
        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.reloadText.setText("加载失败，点击重新加载");
        this.reloadText.setTextColor(Color.WHITE);
        this.reloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The reload prompt starts hidden; reloadText gets its click listener in bindListeners.
        this.reloadText.setVisibility(GONE);
        this.errorLayout.setGravity(Gravity.CENTER);
        this.errorLayout.addView(this.reloadText, reloadParams);

        /*
         * Overlay layout
         */
        FrameLayout.LayoutParams oLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.overlayLayout = new LinearLayout(context);
        this.overlayLayout.setBackgroundColor(0x4C000000);
        this.overlayLayout.setVisibility(GONE);
        this.videoContainer.addView(this.overlayLayout, oLayoutParams);

        /*
         * Play button
         */
        FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        pLayoutParams.gravity = Gravity.CENTER;
        this.playButton = new ImageView(context);
        this.playButton.setVisibility(GONE);
        this.playButton.setBackgroundResource(2130837897);
        this.playButton.setOnClickListener(this.clickListener);
        this.videoContainer.addView(this.playButton, pLayoutParams);

        /*
         * Player controller view and player options
         */
        this.playbackControls = new PlayerController(this, context);
        this.playerView.setMediaController(this.playbackControls);
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("start-on-prepared", 1);
        this.playerView.setAVOptions(avOptions);


    }

    /**
     * Must run after buildLayout, because playerView and reloadText are created there.
     */
    final void bindListeners(Context context) {
        this.playerView.setOnInfoListener(this.infoListener);
        this.playerView.setOnVideoSizeChangedListener(this.videoSizeListener);
        this.playerView.setOnBufferingUpdateListener(this.bufferingListener);
        this.playerView.setOnCompletionListener(this.completionListener);
        this.playerView.setOnSeekCompleteListener(this.seekCompleteListener);
        this.playerView.setOnErrorListener(this.errorListener);
        this.playerView.setOnPreparedListener(this.preparedListener);
        this.reloadText.setOnClickListener(this.reloadClickListener);
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.playbackControls.show();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.playbackControls.show();
        }

        return super.onActivityKeyDown(keyCode, event);
    }

    @Override
    public boolean onBack() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.playerView != null) {
                this.playerView.stopPlayback();
            }
            return false;
        } else {
            this.playbackControls.resetPlayIcon();
            WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Activity activity = (Activity) getContext();
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
    }

    @Override
    public void onClose() {
        if (this.playerView != null) {
            this.playerView.stopPlayback();
            this.playbackControls.unregisterVolumeReceiver();
        }
        super.onClose();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.playerView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 14) {
            this.playerView.setDisplayAspectRatioTry(this.aspectRatioModern);
        } else {
            this.playerView.setDisplayAspectRatioTry(this.aspectRatioLegacy);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.topBar.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (Utils.getScreenW() * 9 / 16));
            videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.videoContainer.setLayoutParams(videoParams);
        } else {
            this.topBar.setVisibility(GONE);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.videoContainer.setLayoutParams(videoParams);
        }
        this.playbackControls.hide();
    }

    @Override
    public void onPause() {
        if (this.playerView != null) {
            this.playerView.pause();
            this.wasPaused = true;
            if(this.playerView.getCacheBitmapVisibility() != VISIBLE){
                this.cachedBitmap = this.playerView.getDrawingCache();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.wasPaused) {
            this.playerView.pause();
            this.overlayLayout.setVisibility(VISIBLE);
            this.playbackControls.show(0);
            this.playButton.setVisibility(VISIBLE);
            this.playButton.setBackgroundResource(2130838054);

            if(this.cachedBitmap != null && this.playerView.getCacheBitmapVisibility() != VISIBLE){
                this.playerView.setCacheBitmapVisibility(VISIBLE);
                this.playerView.setCacheBitmap(this.cachedBitmap);
            }
        }
        super.onResume();
    }

    @Override
    public void setParams(HashMap params) {
        String url = (String) params.get("video_url");
        if (url != null) {
            setVideoSource(url);
        }
        super.setParams(params);
    }

    /**
     * The button is shown only when both the info and the button are non-null; a null value is
     * still stored.
     */
    public void setShareInfo(PageDataInfo.ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (shareInfo != null) {
            if (this.shareButton != null) {
                this.shareButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Before the layout exists, the URL is only kept in videoUrl and no path reaches the player in
     * this method.
     */
    public void setVideoSource(String url) {
        this.videoUrl = url;
        if (this.playerView != null) {
            this.playerView.setVideoPath(this.videoUrl);
        }
    }
}
