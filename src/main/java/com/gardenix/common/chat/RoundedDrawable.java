package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to a rounded rectangle (or an oval), placed by an ImageView scale type,
 * with an optional border.
 */
public class RoundedDrawable extends Drawable {
	private final BitmapShader shader;
	private final Paint bitmapPaint;
	private final Paint borderPaint;
	private final Matrix shaderMatrix = new Matrix();
	private final RectF bounds = new RectF();
	private final RectF drawRect = new RectF();
	private final RectF borderRect = new RectF();
	private final int bitmapWidth;
	private final int bitmapHeight;
	private float cornerRadius;
	private boolean oval;
	private float borderWidth;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setStyle(Paint.Style.FILL);
		bitmapPaint.setShader(shader);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Wraps a bitmap drawable (also inside a layer list) in a RoundedDrawable; other drawables are
	 * drawn into a bitmap first. Returns the drawable itself when it has no size.
	 */
	public static Drawable fromDrawable(Drawable drawable) {
		if (drawable == null || drawable instanceof RoundedDrawable)
			return drawable;
		if (drawable instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) drawable;
			for (int i = 0; i < ld.getNumberOfLayers(); i++)
				ld.setDrawable(i, fromDrawable(ld.getDrawable(i)));
			return ld;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0)
			return drawable;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new RoundedDrawable(bmp);
	}

	@Override
	protected void onBoundsChange(Rect b) {
		super.onBoundsChange(b);
		bounds.set(b);
		updateShaderMatrix();
	}

	private void updateShaderMatrix() {
		float half = borderWidth / 2;
		RectF inner = new RectF(bounds);
		inner.inset(borderWidth, borderWidth);
		shaderMatrix.reset();
		float scale;
		float dx = 0;
		float dy = 0;
		switch (scaleType) {
		case CENTER:
			drawRect.set(inner);
			shaderMatrix.setTranslate((int) ((inner.width() - bitmapWidth) * 0.5f + 0.5f) + inner.left,
					(int) ((inner.height() - bitmapHeight) * 0.5f + 0.5f) + inner.top);
			break;
		case CENTER_CROP:
			drawRect.set(inner);
			if (bitmapWidth * inner.height() > inner.width() * bitmapHeight) {
				scale = inner.height() / bitmapHeight;
				dx = (inner.width() - bitmapWidth * scale) * 0.5f;
			} else {
				scale = inner.width() / bitmapWidth;
				dy = (inner.height() - bitmapHeight * scale) * 0.5f;
			}
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate((int) (dx + 0.5f) + inner.left, (int) (dy + 0.5f) + inner.top);
			break;
		case FIT_XY:
			drawRect.set(inner);
			shaderMatrix.setScale(inner.width() / bitmapWidth, inner.height() / bitmapHeight);
			shaderMatrix.postTranslate(inner.left, inner.top);
			break;
		default:
			// FIT_CENTER, FIT_START, FIT_END and CENTER_INSIDE keep the whole bitmap in view
			RectF src = new RectF(0, 0, bitmapWidth, bitmapHeight);
			Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
					: scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
			if (scaleType == ScaleType.CENTER_INSIDE && bitmapWidth <= inner.width() && bitmapHeight <= inner.height()) {
				drawRect.set(src);
				drawRect.offset(inner.left + (inner.width() - bitmapWidth) / 2, inner.top + (inner.height() - bitmapHeight) / 2);
			} else {
				Matrix m = new Matrix();
				m.setRectToRect(src, inner, fit);
				m.mapRect(drawRect, src);
			}
			shaderMatrix.setRectToRect(src, drawRect, Matrix.ScaleToFit.FILL);
			break;
		}
		borderRect.set(drawRect);
		borderRect.inset(-half, -half);
		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void draw(Canvas canvas) {
		if (oval) {
			canvas.drawOval(drawRect, bitmapPaint);
			if (borderWidth > 0)
				canvas.drawOval(borderRect, borderPaint);
		} else {
			canvas.drawRoundRect(drawRect, Math.max(cornerRadius, 0), Math.max(cornerRadius, 0), bitmapPaint);
			if (borderWidth > 0)
				canvas.drawRoundRect(borderRect, cornerRadius + borderWidth / 2, cornerRadius + borderWidth / 2, borderPaint);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmapWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmapHeight;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		updateShaderMatrix();
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setScaleType(ScaleType type) {
		if (type == null)
			type = ScaleType.FIT_CENTER;
		if (type == ScaleType.MATRIX)
			type = ScaleType.FIT_CENTER;
		if (scaleType != type) {
			scaleType = type;
			updateShaderMatrix();
			invalidateSelf();
		}
		return this;
	}
}
