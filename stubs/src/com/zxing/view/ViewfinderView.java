/*
 * Stand-in for the scanner glue classes (com.zxing.camera, .decoding, .view) that the app took from
 * the ZXing Android sample; no public registry serves them. Only the members this app calls.
 * The camera is a device stand-in: its lens "sees" one picture, the 8-bit greyscale PGM (P5) file
 * camera/frame.pgm in the app's external files directory, and each preview frame is that picture.
 * Decoding hands the frame to ZXing core (com.google.zxing), which is served.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the framing square, outlines it and sweeps a
 * red laser line across it while scanning.
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 100L;
	private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xffffffff;
	private static final int LASER_COLOR = 0xffcc0000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int scannerAlpha;
	private boolean cleared;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager camera = CameraManager.get();
		if (camera == null || cleared)
			return;
		Rect frame = camera.getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		paint.setColor(LASER_COLOR);
		paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
		scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Starts (again) drawing the viewfinder for a new scan.
	 */
	public void drawViewfinder() {
		cleared = false;
		invalidate();
	}

	/**
	 * Stops drawing, when the page closes.
	 */
	public void clear() {
		cleared = true;
		invalidate();
	}
}
