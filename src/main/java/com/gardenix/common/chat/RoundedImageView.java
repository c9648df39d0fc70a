package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture (and, with setMutateBackground(true), background) is drawn with round
 * corners or as an oval, with an optional border (see RoundedDrawable).
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius;
	private float borderWidth;
	private int borderColor = 0xff000000;
	private boolean oval;
	private boolean mutateBackground;
	private ScaleType scaleType;
	private Drawable drawable;
	private Drawable background;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ScaleType getScaleType() {
		return scaleType != null ? scaleType : ScaleType.FIT_CENTER;
	}

	@Override
	public void setScaleType(ScaleType type) {
		if (type == null)
			return;
		scaleType = type;
		// the rounded drawable places the picture itself, so the view only stretches it
		switch (type) {
		case CENTER:
		case CENTER_CROP:
		case CENTER_INSIDE:
		case FIT_CENTER:
		case FIT_START:
		case FIT_END:
		case FIT_XY:
			super.setScaleType(ScaleType.FIT_XY);
			break;
		default:
			super.setScaleType(type);
			break;
		}
		update(drawable, false);
		update(background, true);
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable d) {
		drawable = RoundedDrawable.fromDrawable(d);
		update(drawable, false);
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		drawable = bm != null && !bm.isRecycled() ? new RoundedDrawable(bm) : null;
		update(drawable, false);
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		setImageDrawable(resId != 0 ? getResources().getDrawable(resId) : null);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable d) {
		background = mutateBackground ? RoundedDrawable.fromDrawable(d) : d;
		update(background, true);
		super.setBackgroundDrawable(background);
	}

	private void update(Drawable d, boolean isBackground) {
		if (!(d instanceof RoundedDrawable) || (isBackground && !mutateBackground))
			return;
		RoundedDrawable rd = (RoundedDrawable) d;
		rd.setScaleType(getScaleType());
		rd.setCornerRadius(cornerRadius);
		rd.setBorderWidth(borderWidth);
		rd.setBorderColor(borderColor);
		rd.setOval(oval);
	}

	private void updateAll() {
		update(drawable, false);
		update(background, true);
		invalidate();
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		updateAll();
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		updateAll();
	}

	public void setBorderColor(int color) {
		borderColor = color;
		updateAll();
	}

	public boolean isOval() {
		return oval;
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		updateAll();
	}

	/**
	 * Whether the background is rounded as well.
	 */
	public void setMutateBackground(boolean mutate) {
		if (mutateBackground == mutate)
			return;
		mutateBackground = mutate;
		setBackgroundDrawable(background);
	}
}
