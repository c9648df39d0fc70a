/*
 * Draws a progress ring: a full circle in the track color, then an arc in the progress color that
 * starts at the top and runs clockwise by sweepAngle. Each setter stores its value and calls
 * invalidate, so onDraw repaints with the new state. The center is taken from the current size on
 * every draw.
 */
package com.gardenix.v300.sellercard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.gardenix.utils.Utils;

class CircleProgressView extends View {
    private int centerX, centerY;
    private int trackColor = 0xFFeeeeee;
    private int progressColor = 0xFF666666;
    //该view设计圆的粗细
    private float strokeWidth = Utils.getRealPixel2(10);
    /**
     * Radius of the ring's center line; the stroke is centered on it, so the ring covers radius ±
     * strokeWidth/2.
     */
    private float radius = Utils.getRealPixel2(45);
    final CircleProgressBar bar;
    private float sweepAngle;

    public CircleProgressView(CircleProgressBar bar, Context context) {
        super(context);
        this.bar = bar;
    }

    //设置圆的角度
    public void setProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        }
        // Values above 1 are clamped, but negative values are not. The cast truncates: 0.333 gives
        // 119.88, which is stored as 119 degrees.
        sweepAngle = (int) (360 * progress);
        invalidate();
    }

    //设置圆的角度
    public void setProgressRatio(float progress, float maxProgress) {
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        // Same as setProgress with progress/maxProgress as the fraction: 30 of 40 gives 0.75,
        // which is 270 degrees.
        sweepAngle = (int) (360 * (progress / maxProgress));
        invalidate();
    }

    //设置线圆的宽度
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    //设置圆的颜色
    public void setColors(int trackColor, int progressColor) {
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2; //获取圆心的x坐标
        centerY = getHeight() / 2; //获取圆心的y坐标
        super.onDraw(canvas);

        //圆环
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(trackColor);
        canvas.drawCircle(centerX, centerY, radius, paint); //画出圆环

        //画圆弧
        paint.setColor(progressColor);  //设置进度的颜色
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);  //用于定义的圆弧的形状和大小的界限
        // In Canvas coordinates, angle 270 is 12 o'clock and a positive sweep goes clockwise.
        canvas.drawArc(oval, 270, sweepAngle, false, paint);  //根据进度画圆弧
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
