package com.gardenix.common.qrcodescan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * QR code scanner page. The camera's preview frames are decoded inside the scan frame, or a
 * picture is taken from the album; the first code found beeps, goes to the decode result listener
 * and closes the page. The bottom bar holds the flash light toggle, the album and the entry of a
 * code by hand.
 */
public class CapturePage extends BasePage implements SurfaceHolder.Callback {
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	CameraManager cameraManager;
	ScanView scanView;
	DecodeHandler decodeHandler;
	Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);
	/**
	 * Repeats the camera's auto focus every 3 seconds while the preview runs.
	 */
	Runnable autoFocusRunnable = new AutoFocusRunnable(this);
	ImageButton closeBtn;
	ImageButton toggleBtn;
	IconButton albumBtn;
	IconButton inputCodeBtn;
	/**
	 * True while the flash light is on.
	 */
	boolean toggledOn = false;
	ProgressDialog progressDialog;

	private SurfaceView surfaceView;
	private boolean hasSurface = false;
	private MediaPlayer mediaPlayer;
	private OnHandleDecodeResultListener onHandleDecodeResultListener;
	private View.OnClickListener clickListener = new CapturePageClickListener(this);

	public CapturePage(Context context) {
		super(context);
		CameraManager.init(context.getApplicationContext());
		cameraManager = CameraManager.get();
		decodeHandler = new DecodeHandler();
		decodeHandler.setOnCompleteListener(new ScanErrorHandler(this));
		initViews(context);
		surfaceView.getHolder().addCallback(this);
		initBeepSound();
	}

	private void initViews(Context context) {
		setBackgroundColor(0xff000000);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scanView = new ScanView(context);
		addView(scanView, params);

		// title bar
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		addView(titleBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		closeBtn = new ImageButton(context);
		closeBtn.setButtonImage(2130837701, 2130837700);
		closeBtn.setOnClickListener(clickListener);
		titleBar.addView(closeBtn, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		TextView titleText = new TextView(context);
		titleText.setText("扫一扫");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleText, params);

		// bottom bar: flash light, album, code entry
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		params.addRule(ALIGN_PARENT_BOTTOM);
		LinearLayout bottomBar = new LinearLayout(context);
		bottomBar.setId(2);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		bottomBar.setBackgroundColor(0x88000000);
		addView(bottomBar, params);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llp.gravity = Gravity.CENTER;
		albumBtn = new IconButton(context);
		albumBtn.setText("相册");
		albumBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		albumBtn.setTextColor(0xffffffff);
		albumBtn.setOnTouchTextColor(0xffaaaaaa, 0xffffffff);
		albumBtn.setOnClickListener(clickListener);
		bottomBar.addView(albumBtn, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		toggleBtn = new ImageButton(context);
		toggleBtn.setButtonImage(2130837736, 2130837735);
		toggleBtn.setOnClickListener(clickListener);
		bottomBar.addView(toggleBtn, llp);

		llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llp.gravity = Gravity.CENTER;
		inputCodeBtn = new IconButton(context);
		inputCodeBtn.setText("输入券码");
		inputCodeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		inputCodeBtn.setTextColor(0xffffffff);
		inputCodeBtn.setOnTouchTextColor(0xffaaaaaa, 0xffffffff);
		inputCodeBtn.setOnClickListener(clickListener);
		bottomBar.addView(inputCodeBtn, llp);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ABOVE, bottomBar.getId());
		params.addRule(CENTER_HORIZONTAL);
		params.bottomMargin = Utils.getRealPixel2(60);
		TextView tipText = new TextView(context);
		tipText.setText("将二维码放入框内，即可自动扫描");
		tipText.setTextColor(0xffaaaaaa);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(tipText, params);
	}

	/**
	 * Opens the camera and starts the preview, whose frames go to previewCallback. When the camera
	 * cannot be opened the page only shows the scan frame, and a picture from the album can still
	 * be scanned.
	 */
	private void openCamera(SurfaceHolder holder) {
		try {
			cameraManager.openDriver(holder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		scanView.setFrameRect(cameraManager.getFramingRect());
		cameraManager.setPreviewCallback(previewCallback);
		cameraManager.startPreview();
		removeCallbacks(autoFocusRunnable);
		post(autoFocusRunnable);
	}

	private void closeCamera() {
		removeCallbacks(autoFocusRunnable);
		turnOff();
		cameraManager.setPreviewCallback(null);
		cameraManager.stopPreview();
		cameraManager.closeDriver();
	}

	/**
	 * The flash light changes, and the button with it, only when the camera takes the change.
	 */
	final void turnOn() {
		if (cameraManager.openFlashLight()) {
			toggledOn = true;
			toggleBtn.setButtonImage(2130837733, 2130837732);
		}
	}

	final void turnOff() {
		if (cameraManager.closeFlashLight()) {
			toggledOn = false;
			toggleBtn.setButtonImage(2130837736, 2130837735);
		}
	}

	/**
	 * Beeps only when the ringer is in normal mode; if the sound cannot be loaded the scan stays
	 * silent.
	 */
	private void initBeepSound() {
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			return;
		}
		((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener(this));
		try {
			AssetFileDescriptor file = getResources().openRawResourceFd(2131034112);
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (IOException e) {
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (RuntimeException e) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * A code was found: beep and vibrate, hand its text to the listener and close the page.
	 */
	final void handleDecode(String text) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
		if (onHandleDecodeResultListener != null) {
			onHandleDecodeResultListener.onHandleDecodeResult(text);
		}
		Main.getInstance().closePopupPage(this);
	}

	public void setOnHandleDecodeResultListener(OnHandleDecodeResultListener listener) {
		onHandleDecodeResultListener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onResume() {
		if (hasSurface) {
			openCamera(surfaceView.getHolder());
		}
	}

	@Override
	public void onPause() {
		closeCamera();
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		super.onClose();
		closeCamera();
		scanView.clear();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
