/*
 * Draws a horizontal slider from four plain child views in a FrameLayout: track, secondary
 * progress, progress and a round thumb. Values map to pixels through the padded width: both bars
 * get a width proportional to value over max, and the thumb gets a left margin on the same scale.
 * dispatchTouchEvent turns the touch x into a progress and passes it to setProgressInternal, which
 * clamps and stores it, lays out the views, then notifies the listener. onSizeChanged repeats the
 * layout, because widths are only computed while the view has a positive width.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gardenix.utils.Utils;

public class HorizontalSeekBar extends FrameLayout {

    public interface OnSeekBarChangeListener {

        /**
         * 进度改变调用（进度发生变化时调用）
         */
        void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 开始跟踪Touch事件时调用
         */
        void onStartTrackingTouch(HorizontalSeekBar bar);

        /**
         * 结束跟踪Touch事件时调用
         */
        void onStopTrackingTouch(HorizontalSeekBar bar);
    }

    private View trackView;
    private View progressView;
    private View secondaryProgressView;
    private View thumbView;
    /**
     * Kept within 0 to max by setProgressInternal.
     */
    private int progress = 0;
    private int secondaryProgress = 0;
    /**
     * Divisor in every pixel and touch mapping.
     */
    private int max = 100;
    /**
     * True from the first touch step that changes progress until UP or CANCEL, so
     * onStartTrackingTouch fires once per gesture.
     */
    private boolean tracking = false;
    private OnSeekBarChangeListener seekBarListener;

    public HorizontalSeekBar(Context context) {
        super(context);
        initViews(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 布局第二进度
     */
    private void layoutSecondaryProgress() {
        // Multiplies before dividing to keep integer precision: a 400 px inner width with
        // secondary progress 25 of 100 gives a 100 px bar. Nothing is changed while the width is
        // 0, as before the first layout.
        int l = getPaddingLeft();
        int r = getPaddingRight();
        int width = getWidth() - l - r;
        if (width > 0) {
            FrameLayout.LayoutParams params = (LayoutParams) secondaryProgressView.getLayoutParams();
            params.width = width * secondaryProgress / max;
            secondaryProgressView.setLayoutParams(params);
        }
    }

    /**
     * 设置进度
     */
    private void setProgressInternal(int progress, boolean fromUser) {
        // Out-of-range values are pinned, so with max 100, -5 becomes 0 and 150 becomes 100; an
        // unchanged value skips both layout and the listener.
        if (progress < 0) {
            progress = 0;
        }

        if (progress > max) {
            progress = max;
        }

        if (this.progress != progress) {
            this.progress = progress;
            updateProgress(fromUser);
        }
    }

    /**
     * 初始化View
     */
    private void initViews(
            Context context) {
        FrameLayout.LayoutParams trackviewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, Utils.getRealPixel2(6));
        trackviewParams.gravity = Gravity.CENTER_VERTICAL;

        // TrackView
        trackView = new View(context);
        // Views are added in drawing order, track at the back and thumb last so it draws above the
        // bars. The secondary and progress bars start at width 0 until layoutSecondaryProgress or
        // updateProgress sizes them.
        addView(trackView, trackviewParams);
        GradientDrawable trackViewDrawable = new GradientDrawable();
        trackViewDrawable.setColor(0xffbcbab8);
        trackViewDrawable.setCornerRadius(Utils.getRealPixel2(10));
        trackView.setBackgroundDrawable(trackViewDrawable);

        // SecondaryProgressView
        FrameLayout.LayoutParams secondaryProgressViewParams = new FrameLayout.LayoutParams(0, Utils.getRealPixel2(6));
        secondaryProgressViewParams.gravity = Gravity.CENTER_VERTICAL;

        secondaryProgressView = new View(context);
        addView(secondaryProgressView, secondaryProgressViewParams);
        GradientDrawable secondaryDrawable = new GradientDrawable();
        secondaryDrawable.setColor(0xffff5959);
        secondaryDrawable.setCornerRadius(Utils.getRealPixel2(10));
        secondaryProgressView.setBackgroundDrawable(secondaryDrawable);

        // ProgressView
        FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(0, Utils.getRealPixel2(6));
        progressViewParams.gravity = Gravity.CENTER_VERTICAL;

        progressView = new View(context);
        addView(progressView, progressViewParams);
        GradientDrawable progressViewDrawable = new GradientDrawable();
        progressViewDrawable.setColor(0xffff5959);
        progressViewDrawable.setCornerRadius(Utils.getRealPixel2(10));
        progressView.setBackgroundDrawable(progressViewDrawable);

        // ThumbView
        FrameLayout.LayoutParams thumbViewParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(28), Utils
                .getRealPixel2(28));
        thumbViewParams.gravity = Gravity.CENTER_VERTICAL;

        thumbView = new View(context);
        addView(thumbView, thumbViewParams);
        GradientDrawable thumbViewDrawable = new GradientDrawable();
        thumbViewDrawable.setColor(0xffffffff);
        thumbViewDrawable.setShape(GradientDrawable.OVAL);
        thumbView.setBackgroundDrawable(thumbViewDrawable);

        // Others
        setClickable(true);
    }

    /**
     * 更新进度
     */
    private void updateProgress(
            boolean fromUser) {
        // The listener is notified even when width is 0 and no layout change was made.
        int l = getPaddingLeft();
        int r = getPaddingRight();
        int width = getWidth() - l - r;
        if (width > 0) {
            FrameLayout.LayoutParams progressParams = (LayoutParams) progressView.getLayoutParams();
            progressParams.width = width * progress / max;
            progressView.setLayoutParams(progressParams);

            FrameLayout.LayoutParams thumbParams = (LayoutParams) thumbView.getLayoutParams();
            // The thumb travels over the width minus its own width, so it stays inside the bar:
            // width 400, thumb 28, progress 50 of 100 gives a left margin of 186.
            thumbParams.leftMargin = (width - thumbParams.width) * progress / max;
            thumbView.setLayoutParams(thumbParams);
        }

        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(this, progress, fromUser);
        }
    }

    /**
     * Maps the touch to a progress before normal dispatch. x is clamped to the inner area and
     * shifted by the left padding: with padding 10 and inner width 400, a touch at 210 gives x 200
     * and progress 200 * 100 / 400 = 50, and touches past either end give 0 or max. Because
     * initViews makes the view clickable, the gesture is consumed and later MOVE and UP events
     * keep arriving here.
     */
    @Override
    public boolean dispatchTouchEvent(
            MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int l = getPaddingLeft();
        int r = getPaddingRight();
        int width = getWidth() - l - r;
        if (x < l) x = l;
        if (x > l + width) x = l + width;
        x = x - l;

        // A DOWN that lands on the current value does not start tracking; the first MOVE that
        // changes the value does.
        if (action == MotionEvent.ACTION_DOWN) {
            int newProgress = x * max / width;
            if (newProgress != progress) {
                if (!tracking) {
                    tracking = true;
                    if (seekBarListener != null) {
                        seekBarListener.onStartTrackingTouch(this);
                    }
                }
                setProgressInternal(newProgress, true);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            int newProgress = x * max / width;
            if (newProgress != progress) {
                if (!tracking) {
                    tracking = true;
                    if (seekBarListener != null) {
                        seekBarListener.onStartTrackingTouch(this);
                    }
                }
                setProgressInternal(newProgress, true);
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Stop is reported on every UP or CANCEL, even for a gesture that never reported a
            // start.
            tracking = false;
            if (seekBarListener != null) {
                seekBarListener.onStopTrackingTouch(this);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(
            int w,
            int h,
            int oldw,
            int oldh) {
        // Lays out both bars again from the stored values once the new width is known; the
        // listener gets fromUser false.
        updateProgress(false);
        layoutSecondaryProgress();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置最大进度
     */
    public void setMax(int max) {
        // Only stored; the bar widths use it the next time progress, secondary progress or size
        // updates them.
        this.max = max;
    }

    /**
     * 设置进度回调
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Programmatic change, reported to the listener with fromUser false.
        setProgressInternal(progress, false);
    }

    /**
     * 设置进度条Track样式
     */
    public void setProgressBackground(Drawable drawable) {
        trackView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置进度条样式
     */
    public void setProgressDrawable(Drawable drawable) {
        progressView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置进度条尺寸
     */
    public void setProgressSize(int height) {
        // Sets the height of the track and both bars; the thumb keeps its own size.
        FrameLayout.LayoutParams progressParams = (LayoutParams) progressView.getLayoutParams();
        progressParams.height = height;
        progressView.setLayoutParams(progressParams);

        FrameLayout.LayoutParams secondaryProgressParams = (LayoutParams) secondaryProgressView.getLayoutParams();
        secondaryProgressParams.height = height;
        secondaryProgressView.setLayoutParams(secondaryProgressParams);

        FrameLayout.LayoutParams trackParams = (LayoutParams) trackView.getLayoutParams();
        trackParams.height = height;
        trackView.setLayoutParams(trackParams);
    }

    /**
     * 设置第二进度
     */
    public void setSecondaryProgress(int progress) {
        // Clamped like progress, but always laid out and never reported to the listener.
        if (progress < 0) {
            progress = 0;
        }

        secondaryProgress = (progress > max) ? max : progress;
        layoutSecondaryProgress();
    }

    /**
     * 设置第二进度样式
     */
    public void setSecondaryProgressDrawable(Drawable drawable) {
        secondaryProgressView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置滑块样式
     */
    public void setThumb(Drawable drawable) {
        thumbView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置滑块尺寸
     */
    public void setThumbSize(int width, int height) {
        // The new width also changes the thumb's travel range, which applies the next time
        // updateProgress runs.
        FrameLayout.LayoutParams thumbParams = (LayoutParams) thumbView.getLayoutParams();
        thumbParams.width = width;
        thumbParams.height = height;
        thumbView.setLayoutParams(thumbParams);
    }
}
