/*
 * Playback controls overlay for the PLDroid player: a bottom bar with current time, a 0..1000
 * progress bar, duration, mute and fullscreen buttons, plus a vertical volume panel above it. The
 * helper listeners and ControllerHandler built in each constructor hold this controller and read
 * or write its package-private fields (seeking, showing, muted, volumeDragging, duration,
 * pendingSeek), so those fields are shared state. setAnchorView attaches the control view and must
 * come before show or hide have any effect, and setMediaPlayer supplies the player that
 * updateProgress polls. show starts the once-a-second progress refresh and an auto-hide timer, and
 * hide stops the refresh. releaseReceiver unregisters the volume receiver that construction
 * registers.
 */
package com.gardenix.common.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.gardenix.ctrls.HorizontalSeekBar;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.VerticalSeekBar;
import com.gardenix.utils.Utils;

import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
class VideoMediaController extends FrameLayout implements IMediaController
{
    /**
     * Message codes; ControllerHandler switches on the same literal values 1 and 2, so the two
     * must stay in step.
     */
    private static final int   MSG_HIDE = 1;
    private static final int   MSG_PROGRESS = 2;
    private static final int SEEK_DELAY_MS = 200;
    private static final int   SHOW_TIMEOUT_MS = 3000;
    /**
     * Container the control view is added to. It is null until setAnchorView, and show and hide do
     * nothing while it is null.
     */
    private        ViewGroup   anchorView;
    AudioManager audioManager;
    /**
     * Registered in initVolume and nulled by releaseReceiver, so it is unregistered at most once.
     */
    private BroadcastReceiver        volumeReceiver;
    /**
     * Context used to register and unregister the receiver; it must be an Activity, since
     * initVolume casts the same context.
     */
    private Context                  context;
    private View                     controlView;
    TextView                 currentTimeText;
    private TextView                 durationText;

    @SuppressLint("HandlerLeak")
    Handler                  handler;
    private View                     rootView;
    /**
     * When true, progress drags seek during the drag, debounced by 200 ms; when false, a single
     * seek happens on release.
     */
    boolean                  instantSeek = true;
    int                      currentVolume;
    private View.OnClickListener     fullscreenListener;
    private LinearLayout             bottomBar;
    private RelativeLayout           contentLayout;
    /**
     * Last duration in ms seen by updateProgress. The seek listener scales bar progress by it, and
     * it stays 0 before the first update.
     */
    long                     duration;
    ImageButton                   fullscreenButton;
    private HorizontalSeekBar        progressBar;
    private RelativeLayout           rootLayout;
    /**
     * True while the user drags the progress bar. updateProgress then returns 0 without touching
     * the views, and the refresh loop stops rescheduling.
     */
    boolean                  seeking;
    /**
     * Set by the first show after a hide and cleared by hide; it also gates the refresh loop.
     */
    boolean                  showing;
    /**
     * Seek queued by the progress listener, kept so the next drag step can cancel it.
     */
    Runnable                 pendingSeek;
    private IntentFilter         volumeFilter;
    private HorizontalSeekBar.OnSeekBarChangeListener progressListener;
    private VerticalSeekBar.OnSeekBarChangeListener  volumeChangeListener;
    IMediaController.MediaPlayerControl player;
    final VideoPlayerView playerView;
    VerticalSeekBar volumeBar;
    /**
     * Set while the volume bar is dragged, so VolumeChangeReceiver2 ignores volume broadcasts.
     */
    boolean                  volumeDragging = false;
    boolean                  muted = false;
    ImageButton muteButton;
    /**
     * Music stream maximum, used as the volume bar's max; it must be read before createView binds
     * the bar.
     */
    private int     maxVolume     = 0;
    RelativeLayout         volumePanel;
    private View.OnClickListener     muteListener;

    public VideoMediaController(final VideoPlayerView nativeParent, Context context) {
        this(nativeParent, context, true);
        initVolume(context);
    }

    /**
     * Builds the helper listeners, handler and receiver before initVolume, because initVolume
     * registers the receiver and createView binds the listeners. this.context is assigned first
     * because initVolume registers through it.
     */
    public VideoMediaController(final VideoPlayerView nativeParent, Context context, AttributeSet attrs)
    {
        super(context, attrs);
        volumeChangeListener = new VolumeSeekBarListener(this);
        fullscreenListener = new FullscreenClickListener(this);
        muteListener = new MuteClickListener(this);
        volumeReceiver = new VolumeChangeReceiver2(this);
        progressListener = new ProgressSeekBarListener(this);
        handler = new ControllerHandler(this);

        playerView = nativeParent;
        rootView = null;
        this.context = context;
        initVolume(context);
    }

    public VideoMediaController(final VideoPlayerView nativeParent, Context context, boolean useFastForward) {
        super(context);
        volumeChangeListener = new VolumeSeekBarListener(this);
        fullscreenListener = new FullscreenClickListener(this);
        muteListener = new MuteClickListener(this);
        volumeReceiver = new VolumeChangeReceiver2(this);
        progressListener = new ProgressSeekBarListener(this);
        handler = new ControllerHandler(this);

        playerView = nativeParent;
        this.context = context;
        initVolume(context);
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, with fractions of a second
     * dropped. For example, 65000 gives 01:05, and 3725000 gives 01:02:05 (3725 s = 1 h, 2 min, 5
     * s).
     */
    String formatTime(long milli){
        StringBuilder sb = new StringBuilder();
        int secs = (int) (milli/1000);
        int sec = secs%60;
        int min = (secs/60)%60;
        int h = secs/3600;
        if(h > 0){
            sb.append(String.format(Locale.US, "%02d:%02d:%02d", h, min, sec));
        }else{
            sb.append(String.format(Locale.US, "%02d:%02d", min, sec));
        }
        return sb.toString();
    }

    /**
     * Routes the hardware volume keys to the music stream, reads its maximum and current volume,
     * registers the volume-change receiver, then builds the controls. The maximum must be known
     * before createView sets it as the bar's max.
     */
    private void initVolume(Context context) {
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        this.context.registerReceiver(volumeReceiver, volumeFilter);

        controlView = createView();
    }

    /**
     * Attaches listeners and styling to the widgets createView made. Each widget is null-checked,
     * so the method tolerates widgets that were not created.
     */
    private void bindListeners(View view) {

        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }

        if (muteButton != null) {
            muteButton.requestFocus();
            muteButton.setOnClickListener(muteListener);
        }

        if (progressBar != null) {
            GradientDrawable gd1 = new GradientDrawable();
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(0x33ffffff);
            gd2.setCornerRadius(Utils.getRealPixel2(10));
            gd1.setColor(0xffaaaaaa);
            gd1.setCornerRadius(Utils.getRealPixel2(10));

            progressBar.setProgressBackground(gd2);
            progressBar.setSecondaryProgressDrawable(gd1);
            progressBar.setOnSeekBarChangeListener(progressListener);
            // Progress is measured in per-mille of the duration, which updateProgress and
            // ProgressSeekBarListener both assume.
            progressBar.setMax(1000);
        }

        if (volumeBar != null) {
            volumeBar.requestFocus();
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(1000);
            volumeBar.setOnSeekBarChangeListener(volumeChangeListener);
        }
    }

    /**
     * Polls the player, then updates the progress and secondary bars and the time labels and
     * stores the duration. It returns the position in ms, which ControllerHandler uses to align
     * the next refresh, or 0 when there is no player or a drag is in progress.
     */
    final long updateProgress() {
        if(player == null || seeking)
        {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if(progressBar != null)
        {
            long progress = 0;
            // With a duration of 0 or less the primary bar is left unchanged, and progress stays 0
            // for the buffer check below.
            if(duration > 0)
            {
                // use long to avoid overflow
                progress = 1000L * position / duration;
                progressBar.setProgress( (int)progress);
            }
            int percent = player.getBufferPercentage();
            // For clips under 10 s the secondary bar is drawn at twice the played fraction instead
            // of the buffer percentage, e.g. 2000 of 8000 ms gives 250, drawn as 500.
            if(duration > 0 && duration < 10000)
            {
                long pos = 1000L * position / duration;
                progressBar.setSecondaryProgress(((int)pos) * 2);
            }
            else
            {
                // Otherwise the secondary bar follows the buffer percentage scaled to 0..1000, but
                // jumps to full once playback is at least 2 points past it. For example, progress
                // 250 (25%) with buffer 20 gives 1000, and with buffer 30 gives 300.
                if(progress / 10 >= percent + 2)
                    progressBar.setSecondaryProgress(1000);
                else
                    progressBar.setSecondaryProgress(percent * 10);
            }
        }

        this.duration = duration;

        if(durationText != null)
            durationText.setText(formatTime(this.duration));

        // Once VideoPlayerView.mIsEnd is set, the current-time label shows the full duration, so
        // both labels match.
        if(VideoPlayerView.mIsEnd) {
            if(currentTimeText != null)
                currentTimeText.setText(formatTime(this.duration));
        } else {
            if(currentTimeText != null)
                currentTimeText.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Builds the view tree: rootLayout holds contentLayout, which stacks the volume panel over a
     * bottom bar of time, progress, duration, mute and fullscreen controls. Sizes are scaled
     * through Utils.getRealPixel2.
     */
    protected View createView() {
        rootLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootLayoutParams);

        contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rootLayout.addView(contentLayout, contentLayoutParams);

        volumePanel = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams vpLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(190));
        vpLayoutParams.addRule(RelativeLayout.BELOW, 3);
        vpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vpLayoutParams.setMargins(0, 0,Utils.getRealPixel2(90), Utils.getRealPixel2(10));
        volumePanel.setBackgroundResource(2130837924);
        // The bottom bar's BELOW rule refers to this id, which places the bar under the panel.
        volumePanel.setId(1);
        contentLayout.addView(volumePanel, vpLayoutParams);

        volumeBar = new VerticalSeekBar(getContext());
        volumeBar.setPadding(Utils.getRealPixel2(14), Utils.getRealPixel2(20), Utils.getRealPixel2(14), Utils.getRealPixel2(20));
        RelativeLayout.LayoutParams vpBarLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(190));
        vpBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        volumePanel.addView(volumeBar, vpBarLayoutParams);

        bottomBar = new LinearLayout(getContext());
        RelativeLayout.LayoutParams bottomBarLayoutParams = new RelativeLayout.LayoutParams(-1,  Utils.getRealPixel2(80));
        bottomBar.setBackgroundColor(0xcc000000);
        bottomBar.setGravity(Gravity.BOTTOM);
        bottomBarLayoutParams.addRule(RelativeLayout.BELOW, volumePanel.getId());
        contentLayout.addView(bottomBar, bottomBarLayoutParams);

        currentTimeText = new TextView(getContext());
        ViewGroup.LayoutParams currentTimeTextLayoutParams = new ViewGroup.LayoutParams(-2,  -1);
        currentTimeText.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeText.setText("00:00");
        currentTimeText.setTextSize(12);
        currentTimeText.setTextColor(0xffffffff);
        currentTimeText.setPadding(Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25), 0);
        bottomBar.addView(currentTimeText, currentTimeTextLayoutParams);

        progressBar = new HorizontalSeekBar(getContext());
        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(0, -1);
        progressBarLayoutParams.weight = 1;
        progressBarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bottomBar.addView(progressBar, progressBarLayoutParams);

        durationText = new TextView(getContext());
        ViewGroup.LayoutParams durationTextLayoutParams = new ViewGroup.LayoutParams(-2,  -1);
        durationText.setGravity(Gravity.CENTER_VERTICAL);
        durationText.setText("00:00");
        durationText.setTextSize(12);
        durationText.setTextColor(0xffffffff);
        durationText.setPadding(Utils.getRealPixel2(25), 0, Utils.getRealPixel2(10), 0);
        bottomBar.addView(durationText, durationTextLayoutParams);

        muteButton = new ImageButton(getContext());
        LinearLayout.LayoutParams muteButtonLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        muteButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        muteButton.setBackgroundResource(2130837923);
        bottomBar.addView(muteButton, muteButtonLayoutParams);

        fullscreenButton = new ImageButton(getContext());
        LinearLayout.LayoutParams fullscreenButtonLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        fullscreenButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        fullscreenButton.setBackgroundResource(2130837915);
        bottomBar.addView(fullscreenButton, fullscreenButtonLayoutParams);

        // rootView is set before binding, and onFinishInflate rebinds through it.
        rootView = rootLayout;
        bindListeners(rootView);
        return rootView;
    }

    /**
     * Unregisters the volume receiver from the stored context; the field is then nulled, so
     * repeated calls do nothing.
     */
    public void releaseReceiver(){
        if(null != volumeReceiver){
            context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    public void resetFullscreenIcon()
    {
        fullscreenButton.setBackgroundResource(2130837915);
    }

    /**
     * Without a player every key is consumed. Back and menu hide the controls and are consumed;
     * other keys show the controls for 3 s and are dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        if(keyCode ==  KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU){
            hide();
        } else {
            show(SHOW_TIMEOUT_MS);
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Hides the control view and the player's play button and stops the progress loop; a queued
     * MSG_HIDE is not removed here.
     */
    @Override
    public void hide() {
        if (anchorView == null) {
            return;
        }

        try {
            controlView.setVisibility(View.GONE);
            playerView.playButton.setVisibility(View.GONE);
            handler.removeMessages(MSG_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Rebinds listeners only after createView has produced rootView.
     */
    @Override
    public void onFinishInflate() {
        if (rootView != null) {
            bindListeners(rootView);
        }
    }

    /**
     * Any touch on the controller shows the controls for 3 s and is consumed. Trackball events do
     * the same but return false, so other handlers still see them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(SHOW_TIMEOUT_MS);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        show(SHOW_TIMEOUT_MS);
        return false;
    }

    /**
     * The anchor must be a ViewGroup. This FrameLayout's own children are removed, and the hidden
     * control view is added to the anchor, full width and aligned to the bottom.
     */
    @Override
    public void setAnchorView(View view) {
        anchorView = (ViewGroup)view;

        removeAllViews();
        LayoutParams controlViewLayoutParams = new LayoutParams(-1, -2, Gravity.BOTTOM);
        controlView.setVisibility(View.GONE);
        if(controlView != null)
            anchorView.addView(controlView, controlViewLayoutParams);
    }

    /**
     * Enables or disables the fullscreen and mute buttons and the progress bar along with this
     * view; the volume bar is not changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (fullscreenButton != null) {
            fullscreenButton.setEnabled(enabled);
        }

        if (muteButton != null) {
            muteButton.setEnabled(enabled);
        }

        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        show(SHOW_TIMEOUT_MS);
    }

    /**
     * On the first call after a hide, with an anchor set, re-syncs the mute flag and icon from the
     * actual stream volume and shows the controls. It also hides the volume panel and shows the
     * play button unless the player is buffering. Every call then starts a progress refresh and
     * restarts the auto-hide timer.
     */
    @Override
    public void show(int timeout) {
        if (!showing && anchorView != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if(currentVolume != 0) {
                muted = false;
                muteButton.setBackgroundResource(2130837923);
            } else {
                muteButton.setBackgroundResource(2130837916);
                muted = true;
            }

            controlView.setVisibility(View.VISIBLE);
            // The volume panel starts hidden; VolumeChangeReceiver2 reveals it after calling show.
            volumePanel.setVisibility(View.GONE);
            if(!playerView.buffering)
                playerView.playButton.setVisibility(View.VISIBLE);
            showing = true;
        }

        handler.sendEmptyMessage(MSG_PROGRESS);
        // Earlier hide messages are cleared so only the newest timeout counts; timeout 0 leaves
        // the controls up until hide is called.
        Message msg = handler.obtainMessage(MSG_HIDE);

        handler.removeMessages(VideoMediaController.MSG_HIDE);
        if (timeout != 0) {
            handler.sendMessageDelayed(msg, timeout);
        }
    }
}
