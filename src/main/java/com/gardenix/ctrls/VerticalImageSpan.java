package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws an image span centred vertically on its line and sizes the line around the image's height.
 */
public class VerticalImageSpan extends ImageSpan {
	
	public VerticalImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}
	
	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Centres the drawable between top and bottom, then moves it up 2 pixels; with top 0,
		// bottom 40 and a drawable bottom of 20, transY is 0 + 10 - 2 = 8.
		int transY = top + (bottom - top - b.getBounds().bottom)/2 - 2;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable b = getDrawable();
		Rect rect = b.getBounds();
		// Sets ascent and top to -(drHeight/2 + fontHeight/4) and descent and bottom to drHeight/2
		// - fontHeight/4, so the line is exactly as tall as the drawable; with drHeight 40 and
		// fontHeight 20, ascent is -25 and descent is 15.
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			int top = drHeight/2 - fontHeight/4;
			int bottom = drHeight/2 + fontHeight/4;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		// The span is as wide as the right edge of the drawable's bounds.
		return rect.right;
	}
}
