/*
 * Shows a full-screen camera page that scans QR codes, passes the decoded text to a registered
 * listener and then closes itself. The constructor initialises CameraManager and builds a frame
 * stack holding the preview surface, the viewfinder overlay and the title and bottom bars. It then
 * calls onResume, which waits for surfaceCreated before opening the camera through initCamera.
 * Opening the camera creates a CaptureActivityHandler once, and decoded results arrive in
 * handleDecode, which beeps, vibrates, reports the text and closes the popup page. onPause and
 * onClose tear down the handler and the camera driver, and the flash toggle only works once
 * initCamera has set cameraManager.
 */
package com.gardenix.Yue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Page that opens the camera and scans QR codes. It draws a viewfinder to help
 * the user place the code correctly and hands the decoded text to a listener.
 */
public class CaptureActivity extends BasePage implements SurfaceHolder.Callback
{
    /**
     * Page id and module id reported through setTongJiInfo at the end of the constructor.
     */
    public static final String PID_QRCODEPAGE = "8220041"; // 二维码页面
    public static final String MID_QRCODEPAGE = "822OT02001"; // 二维码页面标识
    
    /**
     * Decoding handler, created by initCamera only after the camera driver opens. onPause and
     * onClose set it back to null, so a later initCamera builds a fresh one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    ImageButton	backButton;
    IconButton	passwordButton;
    ImageButton flashLightButton;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
     * the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both are reset to null in onResume and handed to the handler in initCamera. On the first run
     * they are still null when the handler is built.
     */
    private Vector decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Beep player prepared by initBeepSound. It stays null when beeping is off or the sound fails
     * to load, and playBeepAndVibrate then skips the sound.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private OnHandleDecodeResultListener onHandleDecodeResultListener;
    private RelativeLayout container, titleBar, bottomBar;
    private FrameLayout previewLayout;
    private SurfaceView surfaceView;
    /**
     * Set in initCamera before openDriver runs. Until then it is null, which makes the flash
     * methods and the camera teardown in onClose do nothing.
     */
    private CameraManager cameraManager;
    public CaptureActivity(Context context) {
        super(context);
        // CameraManager must be initialised before CameraManager.get() is used in initCamera and
        // onPause.
        CameraManager.init(Main.getInstance().getContext());
        hasSurface = false;
        // The cast requires the page to be constructed with an Activity context; initBeepSound
        // casts the same way.
        inactivityTimer = new InactivityTimer((Activity)context);
        initViews(context);
        // Because hasSurface is still false, this onResume call only registers the surface
        // callback; the camera opens later in surfaceCreated.
        onResume();
        TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
        tongjiModeInfo.pid = PID_QRCODEPAGE;
        tongjiModeInfo.mid = MID_QRCODEPAGE;
        setTongJiInfo(tongjiModeInfo);
    }
    
    private void initViews(Context context){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // All views are stacked in one FrameLayout, so later children draw over earlier ones: the
        // preview surface at the bottom, then the viewfinder, the bar container, and the tip text
        // on top.
        previewLayout = new FrameLayout(context);
        previewLayout.setLayoutParams(params);
        
        this.addView(previewLayout);
        
        // 透明surfaceview 可以让初始化的Camera preview显示   
        FrameLayout.LayoutParams lly1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lly1.gravity = Gravity.CENTER;
        surfaceView = new SurfaceView(context);
        previewLayout.addView(surfaceView, lly1);
        
        FrameLayout.LayoutParams lly2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewfinderView = new ViewfinderView(context, null);
        previewLayout.addView(viewfinderView, lly2);
        
        FrameLayout.LayoutParams lly3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lly3.gravity = Gravity.CENTER;

        container = new RelativeLayout(context);
        previewLayout.addView(container, lly3);
        
        
        // Heights and margins go through Utils.getRealPixel2 to scale design units to the screen.
        RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(2130837778);
        container.addView(titleBar, lpTitleBar);
        
        RelativeLayout.LayoutParams lpBackButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpBackButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpBackButton.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837701, 2130837700);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, lpBackButton);

        RelativeLayout.LayoutParams lpTitleTextview = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitleTextview.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleTextview = new TextView(context);
        titleTextview.setText("二维码");
        titleTextview.setTextColor(0xff434343);
        titleTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleBar.addView(titleTextview, lpTitleTextview);

        RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpButton.addRule(RelativeLayout.CENTER_VERTICAL);
        lpButton.rightMargin = Utils.getRealPixel2(30);
        passwordButton = new IconButton(context);
        passwordButton.setText("数字密码");
        passwordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        passwordButton.setTextColor(0xff555555);
        passwordButton.setOnTouchTextColor(0xffaaaaaa, 0xff555555);
        passwordButton.setOnClickListener(clickListener);
        passwordButton.setVisibility(GONE);
        titleBar.addView(passwordButton, lpButton);
        
        RelativeLayout.LayoutParams lpBottmbar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
        lpBottmbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new RelativeLayout(context);
        // The id lets the one-pixel line below be anchored ABOVE the bottom bar; without an id,
        // the ABOVE rule has nothing to refer to.
        bottomBar.setId(10);
        bottomBar.setBackgroundColor(0x88000000);
        container.addView(bottomBar, lpBottmbar);

        RelativeLayout.LayoutParams lpFlashLightButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpFlashLightButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpFlashLightButton.topMargin = Utils.getRealPixel2(34);
        flashLightButton = new ImageButton(context);
        flashLightButton.setId(1);
        // Off-state images. turnOnFlashLight and turnOffFlashLight swap between this pair and the
        // on-state pair.
        flashLightButton.setButtonImage(2130837736, 2130837735);
        flashLightButton.setOnClickListener(clickListener);
        bottomBar.addView(flashLightButton, lpFlashLightButton);
        
        // 摄像头区域的底部黑线    
        RelativeLayout.LayoutParams lpCameraLayoutButtomLine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lpCameraLayoutButtomLine.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        View vBottomLine = new View(context);
        vBottomLine.setBackgroundColor(0xff000000);
        container.addView(vBottomLine, lpCameraLayoutButtomLine);    
        
        FrameLayout.LayoutParams navigationButtonTipLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        navigationButtonTipLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        // The tip sits at a fixed scaled offset from the top of the frame, not relative to the
        // viewfinder.
        navigationButtonTipLayoutParam.topMargin = Utils.getRealPixel2(820);
        TextView qrTipTextView = new TextView(context);
        qrTipTextView.setText("将取景框对准二维码，即可扫描。");
        qrTipTextView.setTextColor(0xffaaaaaa);
        qrTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        
        previewLayout.addView(qrTipTextView, navigationButtonTipLayoutParam);
    }
    
    
    private void initCamera(SurfaceHolder surfaceHolder) {
        // get() returns the manager set up by CameraManager.init in the constructor, and
        // openDriver binds the camera preview to the given holder.
        try {
      	  cameraManager= CameraManager.get();
      	  cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // On an IO or runtime failure the method returns without creating a handler, so no
            // decoding starts, though cameraManager may already be set from get().
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null guard keeps a single handler. onPause and onClose null it, so the next
        // successful open creates a new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Flash state read by the toggle in clickListener. It changes only when CameraManager reports
     * success.
     */
    boolean flashOn = false; 
    
    final void turnOnFlashLight() {
        // The state and button image change only when openFlashLight returns true, so a refused
        // request leaves both as they were.
        if (cameraManager != null && cameraManager.openFlashLight()) {
            flashOn = true;
            flashLightButton.setButtonImage(2130837733, 2130837732);
        }
    }

    final void turnOffFlashLight() {
        // Same rule as turnOnFlashLight: a failed close keeps flashOn true and the on-state image.
        if (cameraManager != null && cameraManager.closeFlashLight()) {
            flashOn = false;
            flashLightButton.setButtonImage(2130837736, 2130837735);
        }
    }

    public void onRestore() {
    }
    
    public void onPause(){
        if (handler != null) {
            // The handler is stopped and dropped before the driver closes. Nulling it lets
            // initCamera create a new one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        // Uses CameraManager.get() directly, unlike onClose, so it does not depend on initCamera
        // having set cameraManager.
        CameraManager.get().closeDriver();
    }
    
    public void onClose(){
        super.onClose();
        // The flash is turned off first, while the driver is still open. The call does nothing if
        // cameraManager is null.
        turnOffFlashLight();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if(cameraManager!=null){
            // Preview is stopped before the driver is closed.
            cameraManager.stopPreview();
            cameraManager.closeDriver();
      }
      // The inactivity timer is shut down only here, not in onPause.
      inactivityTimer.shutdown();
      if(viewfinderView!=null){
        	viewfinderView.clear();
      }
    }
    
    public void onResume(){
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface the camera opens at once. Otherwise this page registers as the
        // holder's callback and surfaceCreated opens the camera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffer type for a camera preview surface; newer
            // versions set it on their own and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These are reset after initCamera may already have used them, so they only affect a
        // handler created later.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, while vibration stays on in every
        // mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must run after playBeep is decided, since initBeepSound builds a player only when
        // beeping is on.
        initBeepSound();
        vibrate = true;
    }
    
    public boolean onBack() {
        return false;
    }
    
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent){
        return false;
    };
    
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps the camera from being opened twice if the callback fires again while a
        // surface exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on one that is gone.
        hasSurface = false;

    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    private void initBeepSound() {
        // The player is built once; a later onResume with beeping on reuses it.
        if (playBeep && mediaPlayer == null) {
            ((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The sound is a raw resource opened as an asset descriptor. Its start offset and
            // length are passed so that only that resource's bytes are read from the shared file.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    2131034112);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare is synchronous, so the beep can start without delay on the first decode.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player makes playBeepAndVibrate play no sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds for each decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        // beepListener rewinds the player after each play, so every call starts the beep from the
        // beginning.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Beep volume on a 0 to 1 scale, applied to both channels in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    
    /**
     * Only one listener is kept. A second call replaces the first, and null makes handleDecode
     * report nothing.
     */
    public void setOnHandleDecodeResultListener(OnHandleDecodeResultListener value){
        onHandleDecodeResultListener = value;
    }
    
    /**
     * Entry point for a decoded Result. It resets the inactivity timer and signals the user before
     * reporting the text and closing the page.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        String resultString = obj.getText();
        // An empty decoded text shows a short toast instead of calling the listener; duration 0 is
        // Toast.LENGTH_SHORT.
        if (resultString.equals("")) {
            Toast.makeText(getContext(), "Scan failed!", 0).show();
        } 
        else {
            if(onHandleDecodeResultListener!=null){
                onHandleDecodeResultListener.onHandleDecodeResult(resultString);
            }
        }
        
        // The page closes after every decode, whether or not the text was empty, so it handles at
        // most one scan.
        Main.getInstance().closePopupPage(this);
    }
    
    public boolean onActivityKeyDown(int keyCode, KeyEvent event){
        return false;
    };
    
    public boolean onActivityKeyUp(int keyCode, KeyEvent event){
        return false;
    };
    
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle reads flashOn, which changes only on a successful flash call, so a tap
            // after a failure retries the same action.
            if (v == flashLightButton) {
                if (flashOn)
                    turnOffFlashLight();
                else
                    turnOnFlashLight(); 
            }
            else if(v == backButton){
                // Main has no page-ready check like the old host's isCurrentPageOK;
                // closePopupPage ignores a page that is not shown.
                Main.getInstance().closePopupPage(CaptureActivity.this);
            }
        }  
    };
}
