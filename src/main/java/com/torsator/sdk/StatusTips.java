package com.torsator.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A semi-transparent rounded box with a spinner and one line of text, shown while something loads.
 * All sizes go through getRealPixel2, so Utils.init must run first; otherwise every size is 0.
 */
public class StatusTips extends LinearLayout {

    private LinearLayout mLoadingLayout;
    private TextView mLoadingTx;

    public StatusTips(Context context) {
        super(context);
        initialize(context);
    }

    public StatusTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        setOrientation(VERTICAL);

        // 圆角矩形背景
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(1, 0x77000000);    // 色值
        gd.setColor(0x88000000);        // 色值
        // Sizes are in 720-wide reference pixels. On a 1080 px short side, 10 becomes 15 px.
        gd.setCornerRadius(Utils.getRealPixel2(10));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        {
            // "正在加载"布局
            mLoadingLayout = new LinearLayout(context);
            // Hidden until showLoading is called, even after the whole view has been made visible.
            mLoadingLayout.setVisibility(GONE);
            mLoadingLayout.setGravity(Gravity.CENTER_VERTICAL);
            mLoadingLayout.setMinimumWidth(Utils.getRealPixel2(250));
            mLoadingLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
            mLoadingLayout.setBackgroundDrawable(gd);
            addView(mLoadingLayout, lp);

            LinearLayout.LayoutParams lp1;

            // 进度条
            lp1 = new LinearLayout.LayoutParams(Utils.getRealPixel2(65), Utils.getRealPixel2(65));
            lp1.gravity = Gravity.CENTER_VERTICAL;
            ProgressBar progressBar = new ProgressBar(context);
            mLoadingLayout.addView(progressBar, lp1);

            // 文字
            lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_VERTICAL;
            lp1.leftMargin = Utils.getRealPixel2(15);
            mLoadingTx = new TextView(context);
            mLoadingTx.setTextColor(0xffeeeeee);        // 色值
            mLoadingTx.setTextSize(13.0f);              // 字体大小（sp）
            mLoadingTx.setText("正在加载...");          // 内容
            // The text is capped at half the screen's short side and cut with an ellipsis. The box
            // therefore stays narrow, whatever message is passed in.
            mLoadingTx.setMaxWidth(Utils.getScreenW() / 2);
            mLoadingTx.setSingleLine();
            mLoadingTx.setEllipsize(TextUtils.TruncateAt.END);
            mLoadingLayout.addView(mLoadingTx, lp1);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void showLoading() {
        mLoadingLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showLoading(CharSequence message) {
        // Visibility is set before the text. The message then replaces the default text and stays
        // for later plain showLoading calls.
        showLoading();
        mLoadingTx.setText(message);
    }

    /**
     * A spinning arc drawn by hand. A background thread updates angle and sweepAngle every 50 ms
     * and asks for a redraw from off the UI thread.
     */
    private class ProgressBar extends View {
        float angle = 0f;
        float sweepAngle = 340f;
        volatile boolean mRunning = false;
        volatile boolean plus = false;
        private Thread mThread = null;
        private volatile boolean mAttached = false;

        private Runnable mAnimRunnable = new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e) {
                        break;
                    }
                    // The sweep moves in steps of 20 and turns around at 360 or 60. Shrinking adds
                    // 36 degrees of rotation and growing adds 18. Starting from 340 while
                    // shrinking, it takes 14 ticks (0.7 s) to reach 60.
                    if (sweepAngle >= 360) {
                        plus = false;
                        sweepAngle -= 20;
                        angle += 36;
                    }
                    else if (sweepAngle <= 60) {
                        plus = true;
                        sweepAngle += 20;
                        angle += 18;
                    }
                    else {
                        if (plus) {
                            sweepAngle += 20;
                            angle += 18;
                        }
                        else {
                            sweepAngle -= 20;
                            angle += 36;
                        }
                    }
                    // postInvalidate, not invalidate, because this runs on the animation thread.
                    postInvalidate();
                }

                // Cleared here too, so a thread stopped by interrupt lets a later start() create a
                // new one.
                mRunning = false;
            }
        };

        public ProgressBar(Context context) {
            super(context);
        }

        @Override
        public void draw(Canvas canvas) {
            // Uses the measured width for both the radius and the horizontal centre. The arc fits
            // only when the view is at least as tall as it is wide, as with the 65x65 params used
            // above.
            int borderWidth = Utils.getRealPixel2(5);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setAntiAlias(true);

            int midX = getMeasuredWidth() / 2;
            int midY = getMeasuredHeight() / 2;
            int radius = getMeasuredWidth() / 2 - borderWidth;

            paint.setColor(0xffdddddd);     // 色值
            canvas.drawArc(new RectF(midX - radius, midY - radius, midX + radius, midY + radius),
                    angle,
                    sweepAngle,
                    false,
                    paint);
        }

        @Override
        protected void onAttachedToWindow() {
            mAttached = true;
            // A view attached while hidden starts animating later, from onVisibilityChanged.
            if (getVisibility() == VISIBLE) {
                start();
            }
            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            mAttached = false;
            stop();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes before attachment are ignored, so no thread runs for a view that
            // is not in a window.
            if (mAttached) {
                if (visibility != VISIBLE) {
                    stop();
                }
                else {
                    start();
                }
            }
            super.onVisibilityChanged(changedView, visibility);
        }

        public void start() {
            // The mRunning guard stops repeated start calls from creating a second animation
            // thread.
            if (!mRunning) {
                mRunning = true;
                mThread = new Thread(mAnimRunnable);
                mThread.start();
            }
        }

        public void stop() {
            mRunning = false;
            if (mThread != null) {
                // Interrupt wakes the thread from sleep, so it exits at once instead of after the
                // next tick.
                mThread.interrupt();
                mThread = null;
            }
        }
    }

	public static interface OnVisibleChangeListener {

	    /**
	     * visible tells whether the view has become shown or hidden.
	     */
	    void onVisibleChanged(boolean visible);
	}

	public static interface OnRetryListener {
	    /**
	     * Callback for retry requests.
	     */
	    void onRetry();
	}
}
