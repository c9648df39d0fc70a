/*
 * Draws a rounded grey track with a gradient fill whose width follows progress. The track and
 * gradient drawables belong to the page and are resized on each draw. ProgressAnimRunnable writes
 * progress and requests the redraws that read it.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.gardenix.utils.Utils;

class ProgressBarView extends View {

	final MemberCenterPage page;
	public float progress = 0.0f;
	int barHeight;
	
	public ProgressBarView(MemberCenterPage page, Context _context) {
		super(_context);
		barHeight = Utils.getRealPixel2(10);
		this.page = page;
	}
	
	/**
	 * Values above 1 are clamped to 1, and each call animates again from 0.
	 */
	public void setProgress(float progress) {
		float v = progress;
		if (v > 1.0f) {
			v = 1.0f;
		}
		final float v1 = v;
		new Thread(new ProgressAnimRunnable(this, v1)).start();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		Bitmap borderMaskBitmap = null;
		Bitmap turningMaskBitmap = null;

		page.gradientBackground.setSize(w, h);
		page.borderDrawable.setCornerRadius(90);
		page.borderDrawable.setColor(0xffe3e3e3);
		page.borderDrawable.setSize(w, barHeight);
		
		// A separate layer (flag 31, all save flags) makes SRC_ATOP blend only with the track
		// drawn inside it.
		canvas.saveLayer(0, 0, w, h, (Paint) null, 31);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		borderMaskBitmap = MemberCenterPage.drawableToBitmap(page.borderDrawable);
		canvas.drawBitmap(borderMaskBitmap, 0, (h / 2 - borderMaskBitmap.getHeight() / 2), paint);
		
		// The filled part is drawn with SRC_ATOP so it only covers the rounded track
		if ((int) (progress * getWidth()) > 0) {
			// The gradient is cropped to progress × width, so width 400 at 0.25 gives 100 px. The
			// guard above skips widths that round to 0.
			turningMaskBitmap = Bitmap.createBitmap(MemberCenterPage.drawableToBitmap(page.gradientBackground), 0, 0, (int) (progress * getWidth()), h);
			paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			canvas.drawBitmap(turningMaskBitmap, 0, 0, paint);
		}
		
		canvas.restore();
		
		// Both bitmaps are made anew on each draw, so they are recycled once the layer is
		// restored.
		if(borderMaskBitmap != null && !borderMaskBitmap.isRecycled()) borderMaskBitmap.recycle();
		if(turningMaskBitmap != null && !turningMaskBitmap.isRecycled()) turningMaskBitmap.recycle();
	}
}
