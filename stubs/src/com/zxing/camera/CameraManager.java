/*
 * Stand-in for the scanner glue classes (com.zxing.camera, .decoding, .view) that the app took from
 * the ZXing Android sample; no public registry serves them. Only the members this app calls.
 * The camera is a device stand-in: its lens "sees" one picture, the 8-bit greyscale PGM (P5) file
 * camera/frame.pgm in the app's external files directory, and each preview frame is that picture.
 * Decoding hands the frame to ZXing core (com.google.zxing), which is served.
 */
package com.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The one camera: open/close, preview, torch, and single preview frames on request.
 */
public final class CameraManager {
	/** The picture the camera sees, under the app's external files directory. */
	public static final String FRAME_FILE = "camera/frame.pgm";

	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 600;
	/** Time between two preview frames, as at 10 frames per second. */
	private static final long FRAME_INTERVAL_MS = 100;

	private static CameraManager cameraManager;

	private final Context context;
	private Rect framingRect;
	private volatile boolean open;
	private volatile boolean previewing;
	private volatile Camera.PreviewCallback previewCallback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * One camera per application; a new application (as each Robolectric test makes) gets its own.
	 */
	public static void init(Context context) {
		if (cameraManager == null || cameraManager.context != context)
			cameraManager = new CameraManager(context);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	private File frameFile() {
		File dir = context.getExternalFilesDir(null);
		return dir != null ? new File(dir, FRAME_FILE) : null;
	}

	/**
	 * Opens the camera; fails when there is nothing for the lens to see.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		File file = frameFile();
		if (file == null || !file.isFile())
			throw new IOException("No camera picture at " + file);
		open = true;
	}

	public void closeDriver() {
		stopPreview();
		open = false;
	}

	public void startPreview() {
		if (open)
			previewing = true;
	}

	public void stopPreview() {
		previewing = false;
	}

	/**
	 * Switches the torch on; true when the camera is open (the picture does not change).
	 */
	public boolean openFlashLight() {
		return open;
	}

	public boolean closeFlashLight() {
		return open;
	}

	/**
	 * Sends the next preview frame to handler as message (arg1 width, arg2 height, obj the
	 * luminance bytes), one frame interval from now, if the preview is still running.
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (!previewing || handler == null)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(FRAME_INTERVAL_MS);
				} catch (InterruptedException e) {
					return;
				}
				if (!previewing)
					return;
				int[] size = new int[2];
				byte[] frame = readFrame(frameFile(), size);
				if (frame != null)
					handler.obtainMessage(message, size[0], size[1], frame).sendToTarget();
			}
		}, "camera-preview").start();
	}

	/**
	 * Hands every preview frame, one a frame interval, to callback on the main thread (the frame's
	 * luminance bytes; the Camera argument is null) while the preview runs; null stops it.
	 */
	public void setPreviewCallback(Camera.PreviewCallback callback) {
		previewCallback = callback;
		if (callback != null)
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Camera.PreviewCallback current = previewCallback;
					if (!previewing || current == null)
						return;
					byte[] frame = readFrame(frameFile(), new int[2]);
					if (frame != null)
						current.onPreviewFrame(frame, null);
					if (previewCallback == current)
						mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
				}
			}, FRAME_INTERVAL_MS);
	}

	/**
	 * The size of the preview frames (x width, y height), or null when there is no picture.
	 */
	public Point getPreviewSize() {
		int[] size = new int[2];
		if (readFrame(frameFile(), size) == null)
			return null;
		return new Point(size[0], size[1]);
	}

	/**
	 * The picture is always in focus: callback, when given, hears success at once.
	 */
	public void autoFocus(Camera.AutoFocusCallback callback) {
		if (open && callback != null)
			callback.onAutoFocus(true, null);
	}

	/**
	 * The square of the screen the viewfinder marks, centred.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4));
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * Reads a binary PGM (P5, maxval below 256): its pixels are the frame's luminance plane.
	 */
	static byte[] readFrame(File file, int[] size) {
		if (file == null)
			return null;
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			if (in.read() != 'P' || in.read() != '5')
				return null;
			int width = readNumber(in);
			int height = readNumber(in);
			int maxval = readNumber(in);
			if (width <= 0 || height <= 0 || maxval <= 0 || maxval > 255)
				return null;
			byte[] data = new byte[width * height];
			new DataInputStream(in).readFully(data);
			size[0] = width;
			size[1] = height;
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A header number, skipping white space and # comments; consumes the one white space after it.
	 */
	private static int readNumber(InputStream in) throws IOException {
		int c = in.read();
		while (c == '#' || Character.isWhitespace(c)) {
			if (c == '#')
				while (c != '\n' && c != -1)
					c = in.read();
			c = in.read();
		}
		int n = 0;
		while (c >= '0' && c <= '9') {
			n = n * 10 + (c - '0');
			c = in.read();
		}
		return n;
	}
}
