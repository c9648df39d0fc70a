package com.gardenix.ctrls;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of the tab strip: a thin full-width line along the bottom in the secondary colour,
 * and the underline of the current tab between the indicator's left and right positions.
 */
class IndicatorBackground extends Drawable {
	final ViewPagerIndicator indicator;

	IndicatorBackground(ViewPagerIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		indicator.paint.setColor(indicator.secondaryLineColor);
		canvas.drawRect(bounds.left, bounds.bottom - indicator.lineMargin, bounds.right, bounds.bottom, indicator.paint);

		if (indicator.indicatorRight > indicator.indicatorLeft) {
			indicator.paint.setColor(indicator.lineColor);
			canvas.drawRect(indicator.indicatorLeft, bounds.bottom - indicator.lineHeight,
					indicator.indicatorRight, bounds.bottom, indicator.paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
