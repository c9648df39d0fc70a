/*
 * Builds and runs the controller overlay for the video page. It has a bottom bar with the current
 * time, a progress seek bar, the duration, a volume button and a play/pause button, plus a
 * vertical volume slider placed above the bar. The player library drives it through
 * IMediaController with setMediaPlayer, setAnchorView, show and hide; show and hide do nothing
 * until setAnchorView has set anchorView. A Handler loop refreshes progress about once a second,
 * and a delayed message hides the controls. A broadcast receiver registered at construction
 * follows system volume and is released only by unregisterVolumeReceiver.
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

class PlayerController extends FrameLayout implements IMediaController {
    /**
     * Milliseconds the controls stay visible after show(), a touch or a key before MSG_FADE_OUT
     * hides them.
     */
    private static final int AUTO_HIDE_DELAY = 3000;
    private static final int FADE_DURATION = 200;
    /**
     * Handler message that hides the page's playback controls and play button.
     */
    private static final int MSG_FADE_OUT = 1;
    /**
     * Handler message that runs updateProgress and reschedules itself.
     */
    private static final int MSG_SHOW_PROGRESS = 2;

    private ViewGroup anchorView;
    AudioManager audioManager;
    ImageButton playPauseButton;
    private Context context;
    /**
     * Last duration in ms that updateProgress read from the player.
     */
    long duration;
    private TextView durationText;
    private View controllerView;
    private View contentView;

    ImageButton volumeButton;
    TextView currentTimeText;
    Runnable hideRunnable;
    boolean autoHide = true;

    /**
     * While true, the MSG_SHOW_PROGRESS loop stops rescheduling itself.
     */
    boolean dragging = false;
    int currentVolume;
    private HorizontalSeekBar progressSeekBar;
    boolean muted = false;
    /**
     * Maximum index of the music stream, used as the volume slider's range.
     */
    private int maxVolume = 0;
    IMediaController.MediaPlayerControl player;
    boolean showing;
    /**
     * While true, updateProgress returns 0 and leaves the views untouched.
     */
    boolean seeking;
    final VideoPlayerPage page;

    private IntentFilter volumeFilter;
    int savedVolume = 0;
    /**
     * Set while the volume slider is dragged, so volume broadcasts do not move it under the finger.
     */
    boolean volumeDragging = false;
    /**
     * Seeks while the progress bar is dragged, not only on release.
     */
    boolean instantSeek = true;

    RelativeLayout volumeContainer;
    VerticalSeekBar volumeSeekBar;

    private LinearLayout bottomBar;
    private RelativeLayout rootLayout;
    private RelativeLayout controlsLayout;


    private VerticalSeekBar.OnSeekBarChangeListener volumeChangeListener = new VolumeSeekBarChangeListener(this);

    private OnClickListener buttonClickListener = new FullscreenToggleListener(this);

    private OnClickListener volumeClickListener = new FullscreenMuteListener(this);

    private BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);

    private HorizontalSeekBar.OnSeekBarChangeListener progressChangeListener = new ProgressSeekListener(this);

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss once an hour is reached, truncating fractions
     * of a second. For example, 3725000 ms is 3725 s, which gives hour 1, minute 2, second 5 and
     * "01:02:05", while 65000 ms gives "01:05". Locale.US keeps the digits ASCII.
     */
    String formatTime(long existTime) {
        int totalSecond = (int) (existTime / 1000);
        int second = totalSecond % 60;
        int minute = (totalSecond / 60) % 60;
        int hour = totalSecond / 3600;

        String time = hour > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second).toString() : String.format(Locale.US, "%02d:%02d", minute, second).toString();

        return time;
    }

    public PlayerController(VideoPlayerPage page, Context context) {
        // Chains to the constructor that stores page and context and runs initVolumeControl.
        this(page, context, true);
        this.initVolumeControl(context);
    }

    public PlayerController(VideoPlayerPage page, Context context, AttributeSet orig) {
        super(context, orig);
        this.page = page;
        this.contentView = null;
        this.context = context;
        this.initVolumeControl(context);
    }

    public PlayerController(VideoPlayerPage page, Context context, boolean attach) {
        super(context);
        this.page = page;
        this.context = context;
        this.initVolumeControl(context);
    }

    /**
     * The context must be an Activity or the cast throws. Hardware volume keys are routed to the
     * music stream, and the stream's maximum and current volume are cached. volumeReceiver is then
     * registered for system volume changes, and the controller view is built.
     */
    private void initVolumeControl(Context context) {
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(this.volumeReceiver, this.volumeFilter);

        this.controllerView = this.createView();
    }

    /**
     * Attaches the click and seek listeners and styles the progress bar. Each widget is
     * null-checked, so a missing one is simply skipped.
     */
    private void initControls(View v) {
        if (this.playPauseButton != null) {
            this.playPauseButton.requestFocus();
            this.playPauseButton.setOnClickListener(this.buttonClickListener);
        }

        if (this.volumeButton != null) {
            this.volumeButton.requestFocus();
            this.volumeButton.setOnClickListener(this.volumeClickListener);
        }

        if (this.progressSeekBar != null) {
            GradientDrawable progress = new GradientDrawable();
            GradientDrawable bg = new GradientDrawable();

            bg.setColor(0x33ffffff);
            bg.setCornerRadius(Utils.getRealPixel2(10));
            progress.setColor(0xffaaaaaa);
            progress.setCornerRadius(Utils.getRealPixel2(10));
            this.progressSeekBar.setProgressBackground(bg);
            this.progressSeekBar.setSecondaryProgressDrawable(progress);
            this.progressSeekBar.setOnSeekBarChangeListener(this.progressChangeListener);
            // The progress bar counts in thousandths of the duration, and updateProgress maps the
            // playback position onto 0..1000.
            this.progressSeekBar.setMax(1000);
        }

        if (this.volumeSeekBar != null) {
            this.volumeSeekBar.requestFocus();
            // The slider range matches the music stream's index range, so the slider's progress
            // values are volume indices.
            this.volumeSeekBar.setMax(this.maxVolume);
            this.volumeSeekBar.setProgress(1000);
            this.volumeSeekBar.setOnSeekBarChangeListener(this.volumeChangeListener);
        }
    }

    /**
     * Returns the current position in ms, or 0 without touching any view when no player is set or
     * a seek is running. Otherwise it sets the primary progress, picks a secondary (buffer) value,
     * caches the duration and updates both time labels.
     */
    final long updateProgress() {
        long position = 0L;
        if (this.player == null || this.seeking) {
            return position;
        }

        position = this.player.getCurrentPosition();
        long duration = this.player.getDuration();
        if (this.progressSeekBar != null) {
            long pos = 0L;
            if (duration > 0L) {
                // For example, position 30000 of duration 120000 gives 250 of 1000. A non-positive
                // duration leaves the bar unchanged and pos at 0.
                pos = 1000L * position / duration;
                this.progressSeekBar.setProgress((int) pos);
            }

            int percent = this.player.getBufferPercentage();
            // short videos: secondary progress runs at twice the playback progress
            if (duration > 0L && duration < 10000L) {
                // For example, at 4000 of 8000 ms bufferPos is 500 and the secondary progress is
                // set to 1000.
                long bufferPos = 1000L * position / duration;
                this.progressSeekBar.setSecondaryProgress((int) bufferPos * 2);
            } else if (pos / 10L >= (2 + percent)) {
                this.progressSeekBar.setSecondaryProgress(1000);
            } else {
                this.progressSeekBar.setSecondaryProgress(percent * 10);
            }
        }

        this.duration = duration;
        if (this.durationText != null)
            this.durationText.setText(formatTime(this.duration));

        // After completion (mIsEnd, set by CompletionListener), the current-time label shows the
        // full duration instead of the position the player reports.
        if (this.page.mIsEnd) {
            if (this.currentTimeText != null)
                this.currentTimeText.setText(formatTime(this.duration));
        } else {
            if (this.currentTimeText != null)
                this.currentTimeText.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Builds the view tree in code: a root RelativeLayout holding a controls layout with the
     * volume panel and, under it, the bottom bar. Sizes are scaled through Utils.getRealPixel2.
     * The root is stored as contentView and wired by initControls before it is returned.
     */
    protected View createView() {
        this.rootLayout = new RelativeLayout(this.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(-1, -1);
        this.rootLayout.setLayoutParams(paramsRoot);

        this.controlsLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams paramsControls = new RelativeLayout.LayoutParams(-1, -2);
        this.rootLayout.addView(this.controlsLayout, paramsControls);

        this.volumeContainer = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams paramsVolumeView = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(190));
        paramsVolumeView.addRule(3, 3);
        // Rule 11 is ALIGN_PARENT_RIGHT, so the volume panel sits at the right edge, inset by the
        // scaled right margin.
        paramsVolumeView.addRule(11);
        paramsVolumeView.setMargins(0, 0, Utils.getRealPixel2(90), Utils.getRealPixel2(10));
        this.volumeContainer.setBackgroundResource(2130837924);
        // The id lets the bottom bar position itself below this panel.
        this.volumeContainer.setId(1);
        this.controlsLayout.addView(this.volumeContainer, paramsVolumeView);

        this.volumeSeekBar = new VerticalSeekBar(this.getContext());
        this.volumeSeekBar.setPadding(Utils.getRealPixel2(14), Utils.getRealPixel2(20), Utils.getRealPixel2(14), Utils.getRealPixel2(20));
        RelativeLayout.LayoutParams paramsVolumeSeek = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(190));
        // Rule 13 is CENTER_IN_PARENT, which centers the slider inside its panel.
        paramsVolumeSeek.addRule(13);
        this.volumeContainer.addView(this.volumeSeekBar, paramsVolumeSeek);

        this.bottomBar = new LinearLayout(this.getContext());
        RelativeLayout.LayoutParams paramsBottomBar = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
        this.bottomBar.setBackgroundColor(0xcc000000);
        this.bottomBar.setGravity(Gravity.BOTTOM);
        // Rule 3 is BELOW, which places the bottom bar under the volume panel.
        paramsBottomBar.addRule(3, this.volumeContainer.getId());
        this.controlsLayout.addView(this.bottomBar, paramsBottomBar);

        this.currentTimeText = new TextView(this.getContext());
        ViewGroup.LayoutParams paramsCurTimeText = new ViewGroup.LayoutParams(-2, -1);
        this.currentTimeText.setGravity(Gravity.CENTER_VERTICAL);
        this.currentTimeText.setText("00:00");
        this.currentTimeText.setTextSize(12);
        // -1 as a color int is opaque white.
        this.currentTimeText.setTextColor(-1);
        this.currentTimeText.setPadding(Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25), 0);
        this.bottomBar.addView(this.currentTimeText, paramsCurTimeText);

        this.progressSeekBar = new HorizontalSeekBar(this.getContext());
        // Zero width with weight 1 lets the seek bar take whatever width the texts and buttons
        // leave.
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(0, -1, 1.0f);
        paramsProgress.gravity = Gravity.CENTER_VERTICAL;
        this.bottomBar.addView(this.progressSeekBar, paramsProgress);

        this.durationText = new TextView(this.getContext());
        ViewGroup.LayoutParams paramsDurText = new ViewGroup.LayoutParams(-2, -1);
        this.durationText.setGravity(Gravity.CENTER_VERTICAL);
        this.durationText.setText("00:00");
        this.durationText.setTextSize(12);
        this.durationText.setTextColor(-1);
        this.durationText.setPadding(Utils.getRealPixel2(25), 0, Utils.getRealPixel2(10), 0);
        this.bottomBar.addView(this.durationText, paramsDurText);

        this.volumeButton = new ImageButton(this.getContext());
        LinearLayout.LayoutParams paramsVolumeBtn = new LinearLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        paramsVolumeBtn.gravity = Gravity.CENTER_VERTICAL;
        this.volumeButton.setBackgroundResource(2130837923);
        this.bottomBar.addView(this.volumeButton, paramsVolumeBtn);

        this.playPauseButton = new ImageButton(this.getContext());
        LinearLayout.LayoutParams paramsPlayPauseBtn = new LinearLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        paramsPlayPauseBtn.gravity = Gravity.CENTER_VERTICAL;
        this.playPauseButton.setBackgroundResource(2130837915);
        this.bottomBar.addView(this.playPauseButton, paramsPlayPauseBtn);

        this.contentView = this.rootLayout;
        this.initControls(this.contentView);

        return this.contentView;
    }

    /**
     * Unregisters the volume receiver and nulls the field, so later calls do nothing.
     */
    public void unregisterVolumeReceiver() {
        if (this.volumeReceiver != null) {
            this.context.unregisterReceiver(this.volumeReceiver);
            this.volumeReceiver = null;
        }
    }

    /**
     * Restores the play/pause button to the resource createView gave it.
     */
    public void resetPlayIcon() {
        this.playPauseButton.setBackgroundResource(2130837915);
    }

    /**
     * With no player attached, every key is consumed. Back and Menu hide the controls and are
     * consumed. Any other key re-shows the controls for AUTO_HIDE_DELAY and then goes through
     * normal dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.player != null) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                this.hide();
            } else {
                this.show(AUTO_HIDE_DELAY);
                return super.dispatchKeyEvent(event);
            }
        }

        return true;
    }

    @Override
    public void hide() {
        if (this.anchorView != null) {
            try {
                this.controllerView.setVisibility(View.GONE);
                this.page.playButton.setVisibility(View.GONE);
                this.messageHandler.removeMessages(MSG_SHOW_PROGRESS);
            } catch (IllegalArgumentException e) {
                Log.w("MediaController", "already removed");
            }

            this.showing = false;
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * For an inflated instance, wires the controls again if the content view was already built.
     */
    public void onFinishInflate() {
        if (this.contentView != null)
            this.initControls(this.contentView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        this.show(AUTO_HIDE_DELAY);
        return true;
    }

    /**
     * Trackball events also re-show the controls but return false, so they keep propagating.
     */
    public boolean onTrackballEvent(MotionEvent ev) {
        this.show(AUTO_HIDE_DELAY);
        return false;
    }

    @Override
    public void setAnchorView(View view) {
        this.anchorView = (ViewGroup) view;
        this.removeAllViews();
        LayoutParams tlp = new LayoutParams(-1, -2, Gravity.BOTTOM);
        this.controllerView.setVisibility(View.GONE);
        if (this.controllerView != null) {
            this.anchorView.addView(this.controllerView, tlp);
        }
    }

    // message 1 hides the controller, message 2 refreshes the progress display
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    // The fade-out hides the controls through the page's playbackControls rather
                    // than hide() on this instance directly.
                    page.playbackControls.hide();
                    page.playButton.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_PROGRESS:
                    long curQueueTime = PlayerController.this.updateProgress();
                    // While the user drags, the loop stops, and the next show() starts it again.
                    if (!PlayerController.this.dragging) {
                        msg = this.obtainMessage(MSG_SHOW_PROGRESS);
                        // Aligns the next refresh to the next whole second of playback; at
                        // position 12300 ms the delay is 1000 - 300 = 700 ms.
                        this.sendMessageDelayed(msg, 1000 - curQueueTime % 1000);
                    }
                    break;
            }

        }
    };

    /**
     * Passes the enabled state to the three interactive widgets, then to the frame itself.
     */
    public void setEnabled(boolean enabled) {
        if (this.playPauseButton != null) {
            this.playPauseButton.setEnabled(enabled);
        }

        if (this.volumeButton != null) {
            this.volumeButton.setEnabled(enabled);
        }

        if (this.progressSeekBar != null) {
            this.progressSeekBar.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        this.show(AUTO_HIDE_DELAY);
    }

    @Override
    public void show(int timeout) {
        if (!this.showing && this.anchorView != null) {
            this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.currentVolume != 0) {
                this.muted = false;
                this.volumeButton.setBackgroundResource(2130837923);
            } else {
                this.volumeButton.setBackgroundResource(2130837916);
                this.muted = true;
            }

            this.controllerView.setVisibility(View.VISIBLE);
            this.volumeContainer.setVisibility(View.GONE);
            if (!this.page.hasError) {
                this.page.playButton.setVisibility(View.VISIBLE);
            }

            this.showing = true;
        }

        this.messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        Message msg = this.messageHandler.obtainMessage(MSG_FADE_OUT);
        // Any pending fade-out is dropped before rescheduling, so only the latest timeout counts.
        // A timeout of 0 leaves the controls up until hidden explicitly.
        this.messageHandler.removeMessages(MSG_FADE_OUT);
        if (timeout != 0) {
            this.messageHandler.sendMessageDelayed(msg, (long) timeout);
        }
    }
}
