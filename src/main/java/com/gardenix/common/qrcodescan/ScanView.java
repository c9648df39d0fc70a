/*
 * Draws the scanner overlay: a translucent dark mask outside the frame rect, a thin light border,
 * corner bitmaps, and a scan line moved by ScanLineRunnable on a separate thread. The frame rect,
 * line position, speed and scanning flag are package fields shared with that thread, and
 * PreviewFrameCallback reads the frame rect to crop frames. Nothing is drawn until setFrameRect is
 * called, which also starts the line thread. Attaching starts the thread too once a frame exists,
 * and detaching or clear stops it.
 */
package com.gardenix.common.qrcodescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScanView extends View {

	private Paint paint = null;

	/**
	 * In view pixels. It stays null until setFrameRect is called, and until then onDraw falls back
	 * to the plain view.
	 */
	Rect frameRect;
	private Bitmap cornerTopLeft;
	private Bitmap cornerBottomLeft;
	private Bitmap cornerTopRight;
	private Bitmap cornerBottomRight;
	Bitmap scanLineBitmap;
	int scanLineY;
	private Rect scanLineRect = new Rect();
	private Thread scanThread;
	private Runnable scanRunnable = new ScanLineRunnable(this);
	/**
	 * Sweep pacing read by ScanLineRunnable: the line takes scanSpeed/100 ticks of 100 ms to cross
	 * the frame.
	 */
	int scanSpeed = 5000;
	/**
	 * Written by both the UI thread and the line thread; it is true while a line thread is meant
	 * to run.
	 */
	boolean scanning = false;
	
	public ScanView(Context context) {
		super(context);
		
		paint = new Paint();
		
		loadCornerBitmaps(context);
		
	}
	
	private void loadCornerBitmaps(Context context) {

		cornerTopLeft = BitmapFactory.decodeResource(getResources(), 2130837964);
		cornerBottomLeft = BitmapFactory.decodeResource(getResources(), 2130837965);
		cornerTopRight = BitmapFactory.decodeResource(getResources(), 2130837966);
		cornerBottomRight = BitmapFactory.decodeResource(getResources(), 2130837967);
		scanLineBitmap = BitmapFactory.decodeResource(getResources(), 2130837968);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(frameRect == null) {
			super.onDraw(canvas);
			return;
		}
		
		int width = getWidth();
		int height = getHeight();
		
		paint.setColor(0x60000000);
		// Four mask rectangles surround the frame. The +1 offsets treat right and bottom as
		// inclusive edges, so the frame's last column and row stay unmasked.
		canvas.drawRect(0, 0, width, frameRect.top, paint);
		canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, paint);
		canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, paint);
		canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);
		paint.setColor(0x88ffffff);
		canvas.drawRect(frameRect.left, frameRect.top, frameRect.right + 1, frameRect.top + 2, paint);
		canvas.drawRect(frameRect.left, frameRect.top + 2, frameRect.left + 2, frameRect.bottom - 1, paint);
		canvas.drawRect(frameRect.right - 1, frameRect.top, frameRect.right + 1, frameRect.bottom - 1, paint);
		canvas.drawRect(frameRect.left, frameRect.bottom - 1, frameRect.right + 1, frameRect.bottom + 1, paint);
		
		paint.setColor(0xffffffff);
		// Corners on the right and bottom are placed against those inclusive edges, hence the +1.
		canvas.drawBitmap(cornerTopLeft, frameRect.left, frameRect.top, paint);
		canvas.drawBitmap(cornerBottomLeft, frameRect.left, 
				frameRect.bottom - cornerBottomLeft.getHeight() + 1, paint);
		canvas.drawBitmap(cornerTopRight, 
				frameRect.right - cornerTopRight.getWidth() + 1, frameRect.top, paint);
		canvas.drawBitmap(cornerBottomRight, frameRect.right - cornerBottomRight.getWidth() + 1, 
				frameRect.bottom - cornerBottomRight.getHeight() + 1, paint);
		// The line bitmap is stretched to the frame width, at the row last set by the line thread.
		scanLineRect.set(frameRect.left, scanLineY, frameRect.right, 
				scanLineY + scanLineBitmap.getHeight() );
		canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);
		
	}
	
	public Rect getFrameRect() {
		return frameRect;
	}
	
	public void setFrameRect(Rect rect) {
		frameRect = rect;
		// Puts the line at the frame top before the thread begins moving it.
		scanLineY = rect.top;
		startScan();
	}
	
	public void setSpeed(int speed) {
		scanSpeed = speed;
	}
	
	private void startScan() {
		// Prevents a second thread from starting, and prevents a start before a frame exists.
		if(!scanning && frameRect != null) {
			scanning = true;
			scanThread = new Thread(scanRunnable);
			scanThread.start();
		}
	}
	
	private void stopScan() {
		// Clearing the flag ends the loop on its next check; the interrupt cuts the 100 ms sleep
		// short.
		scanning = false;
		if(scanThread != null) {
			scanThread.interrupt();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startScan();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopScan();
	}
	
	public void clear() {
		stopScan();
	}
	
}
