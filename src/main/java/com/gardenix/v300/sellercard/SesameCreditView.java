/*
 * Draws a credit-score gauge: two concentric 215-degree arcs painted with one sweep gradient,
 * eleven tick labels, a dot at the current angle on the outer arc, and the score with its level
 * text in the middle. setSesameValues maps a score to a target angle and level text. startAnim
 * then animates from the current angle and score toward those targets, giving each animator an
 * update listener built with this view. onDraw draws the text upright first, then rotates the
 * canvas so angle 0 of every arc falls at the gauge's start.
 */
package com.gardenix.v300.sellercard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gardenix.utils.Utils;

/**
 * 显示信用分数的双弧控件
 */
public class SesameCreditView extends View {
    private RectF outerRect;
    private RectF innerRect;
    private Paint outerArcPaint;
    private Paint innerArcPaint;

    private Paint labelPaint;
    private Paint titlePaint;
    private Paint scorePaint;
    private Paint levelPaint;
    private Paint indicatorPaint;

    /**
     * Degrees reached along the 215-degree arc. drawIndicator places the dot here, and drawScore
     * derives the text color from it.
     */
    float currentAngle = 0;
    private float[] indicatorPos;
    private int viewWidth, viewHeight;
    /**
     * Half the measured width. It is used as both the x and the y of the pivot and the text
     * anchor, so the layout expects a view as tall as it is wide.
     */
    private int center;
    int currentScore = 0;
    private static final float ZERO_ANGLE = 0f;
    private static final float SWEEP_ANGLE = 215f;
    /**
     * 162.5 + 215/2 = 270, so the arc is symmetric around 12 o'clock. It starts just below 9
     * o'clock and ends at 377.5, which is 17.5 degrees below 3 o'clock.
     */
    private float startRotation = 162.5f;

    private String levelText = "信用良好";
    // 内弧相对外弧内缩的像素
    private int arcInset = Utils.getRealPixel2(22);
    // 标签
    private String[] scoreLabels = {"350", "较差", "550", "中等", "600", "良好", "650", "优秀", "700", "极好", "950"};
    private final int[] gradientColors = {0xFFFA5C1C, 0xFFFFD618};
    private float[] gradientPositions = {0.1f, 0.22f};
    private Shader sweepShader;
    // 最大像素大小
    private int maxSize = Utils.getRealPixel2(526);
    /**
     * Animation targets, overwritten by setSesameValues; a score above 950 changes only
     * targetAngle.
     */
    private float targetAngle = SWEEP_ANGLE;
    private int targetScore = 950;

    public SesameCreditView(Context context) {
        this(context, null);
    }

    public SesameCreditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SesameCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        outerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerArcPaint.setStrokeWidth(Utils.getRealPixel2(4));
        outerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setColor(Color.WHITE);
        outerArcPaint.setAntiAlias(true);

        innerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerArcPaint.setStrokeWidth(Utils.getRealPixel2(15));
        innerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setColor(Color.WHITE);
        innerArcPaint.setAntiAlias(true);


        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFF666666);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(Utils.getRealPixel2(18));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(0xFF666666);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(Utils.getRealPixel2(18));

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setColor(Color.GRAY);
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize(Utils.getRealPixel2(100));

        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setTextAlign(Paint.Align.CENTER);
        levelPaint.setColor(Color.GRAY);
        levelPaint.setAntiAlias(true);
        levelPaint.setTextSize(Utils.getRealPixel2(34));

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setAntiAlias(true);

        indicatorPos = new float[2];
        sweepShader = new SweepGradient(center + Utils.getRealPixel2(80), Utils.getRealPixel2(80),
                gradientColors, gradientPositions);
    }

    /**
     * 信用度以及分数
     */
    private void drawScore(Canvas canvas) {
        canvas.drawText("信用度", center, center - Utils.getRealPixel2(110), titlePaint);

        // At angle 0 the color fraction is 60/215, about 0.28. It reaches 1 at angle 155 and is
        // held at 1 from there on.
        float p = (currentAngle + 60) / SWEEP_ANGLE;
        if (p >= 1) {
            p = 1;
        }
        scorePaint.setColor(getCurrentColor(p, gradientColors));
        canvas.drawText(currentScore + "", center, center - Utils.getRealPixel2(7), scorePaint);

        levelPaint.setColor(getCurrentColor(p, gradientColors));
        canvas.drawText(levelText, center, center + Utils.getRealPixel2(41), levelPaint);
    }

    /**
     * 绘制弧线
     */
    private void drawArcs(Canvas canvas) {
        // outerRect is kept in a field because drawIndicator measures its path along it, so
        // drawArcs must run before drawIndicator.
        outerRect = new RectF(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        innerRect = new RectF(getPaddingLeft() + arcInset,
                getPaddingTop() + arcInset,
                getWidth() - (getPaddingRight() + arcInset),
                getHeight() - (getPaddingBottom() + arcInset));

        outerArcPaint.setShader(sweepShader);
        innerArcPaint.setShader(sweepShader);
        // Drawn from 0 in the canvas frame that onDraw has already rotated by startRotation.
        canvas.drawArc(outerRect, ZERO_ANGLE, SWEEP_ANGLE, false, outerArcPaint);
        canvas.drawArc(innerRect, ZERO_ANGLE, SWEEP_ANGLE, false, innerArcPaint);
    }

    /**
     * 绘制标签
     */
    private void drawLabels(Canvas canvas) {
        // Distance from the top edge to the inner edge of the inner arc's stroke, taken from the
        // left padding: paddingLeft + arcInset - stroke/2, truncated, plus stroke. With no
        // padding, arcInset 22 and stroke 15: 22 - 7.5 = 14.5, truncated to 14, plus 15 gives 29.
        int labelBaseIndex = (int) ((int) (getPaddingLeft() +
                arcInset -
                innerArcPaint.getStrokeWidth() / 2) +
                innerArcPaint.getStrokeWidth());

        canvas.save();
        // Text drawn above the pivot sits at 270 degrees. With 162.5 already applied plus 92.5,
        // the first label lands at 270 + 255 = 525, which is 165, 2.5 degrees past the arc start.
        // Ten more 21-degree steps end at 15 degrees, 2.5 degrees before the arc end.
        canvas.rotate(92.5f, center, center);
        for (int i = 0; i < scoreLabels.length; i++) {
            float textWidth = labelPaint.measureText(scoreLabels[i]);
            canvas.drawText(scoreLabels[i], center - textWidth / 2, Utils.getRealPixel2(33) + labelBaseIndex, labelPaint);
            canvas.rotate(21, center, center);
        }
        // Restoring undoes only the label rotations; the startRotation applied before save stays
        // in effect for drawIndicator.
        canvas.restore();
    }

    /**
     * 弧线末端的圆点
     */
    private void drawIndicator(Canvas canvas) {
        Path p = new Path();
        // The path runs along the outer arc from the start to currentAngle. The position at its
        // full length is the arc's end point, where the dot is drawn.
        p.addArc(outerRect, ZERO_ANGLE, currentAngle);
        PathMeasure pm = new PathMeasure(p, false);
        pm.getPosTan(pm.getLength() * 1, indicatorPos, null);

        indicatorPaint.setShader(sweepShader);
        canvas.drawCircle(indicatorPos[0], indicatorPos[1], Utils.getRealPixel2(10), indicatorPaint);
        canvas.drawCircle(indicatorPos[0], indicatorPos[1], Utils.getRealPixel2(10), indicatorPaint);
    }

    //提取渐变色
    public static int getCurrentColor(float fraction, int[] colors) {

        float[][] chooseColor = new float[colors.length][3];
        for (int i = 0; i < colors.length; i++) {
            chooseColor[i][0] = (colors[i] & 0x00ff0000) >> 16;
            chooseColor[i][1] = (colors[i] & 0x0000ff00) >> 8;
            chooseColor[i][2] = (colors[i] & 0x000000ff);
        }
        float[] mid = new float[3];
        // With n colors, color i sits at fraction i/(n-1). An exact match takes that color, and a
        // fraction strictly between stops i and i+1 is blended linearly. With two colors at
        // fraction 0.25, each channel becomes c0 - (c0 - c1) * 0.25. Alpha is dropped, so the
        // result is opaque.
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < chooseColor.length; i++) {
                if (chooseColor.length == 1 || fraction == (float) i / (float) (chooseColor.length - 1)) {
                    mid = chooseColor[i];
                } else if (fraction > (float) i / (float) (chooseColor.length - 1)
                        && fraction < (float) (i + 1) / (float) (chooseColor.length - 1)) {

                    mid[j] = chooseColor[i][j] - (chooseColor[i][j] - chooseColor[i + 1][j])
                            * (fraction - (float) i / (float) (chooseColor.length - 1))
                            * (chooseColor.length - 1);
                }
            }
        }
        return Color.rgb((int) mid[0], (int) mid[1], (int) mid[2]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        drawScore(canvas);
        canvas.rotate(startRotation, center, center);
        drawArcs(canvas);
        drawLabels(canvas);
        drawIndicator(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // In EXACTLY mode the parent's size is kept. In other modes the size is the smaller of the
        // given size and maxSize.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = Math.min(widthSize, maxSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = Math.min(heightSize, maxSize);
        }

        center = viewWidth / 2;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setSesameValues(int score) {
        // At or below 350, the dot sits 1 degree past the arc start.
        if (score <= 350) {
            targetScore = score;
            targetAngle = 1;
            levelText = "信用较差";
        } else if (score > 350 && score <= 550) {
            targetScore = score;
            if (score == 550) {
                levelText = "信用中等";
                targetAngle = (score - 350) * 80 / 400f + 4;
            } else {
                levelText = "信用较差";
                targetAngle = (score - 350) * 80 / 400f + 3;
            }
        } else if (score > 550 && score <= 700) {
            targetScore = score;
            if (score > 550 && score <= 600) {
                if (score == 600) {
                    levelText = "信用良好";
                    targetAngle = (score - 550) * 120 / 150f + 46;
                } else {
                    levelText = "信用中等";
                    targetAngle = (score - 550) * 120 / 150f + 45;
                }
            } else if (score > 600 && score <= 650) {
                if (score == 650) {
                    levelText = "信用优秀";
                    targetAngle = (score - 550) * 120 / 150f + 49;
                } else {
                    levelText = "信用良好";
                    targetAngle = (score - 550) * 120 / 150f + 48;
                }
            } else {
                if (score == 700) {
                    levelText = "信用极好";
                    targetAngle = (score - 550) * 120 / 150f + 51;
                } else {
                    levelText = "信用优秀";
                    targetAngle = (score - 550) * 120 / 150f + 50;
                }
            }
        } else if (score > 700 && score <= 950) {
            targetScore = score;
            if (score == 950) {
                levelText = "信用极好";
                targetAngle = (score - 700) * 40 / 250f + 174;
            } else {
                levelText = "信用极好";
                targetAngle = (score - 700) * 40 / 250f + 172;
            }
        } else {
            // A score above 950 sets only the angle, to the full sweep; targetScore and levelText
            // keep their previous values.
            targetAngle = SWEEP_ANGLE;
        }
        startAnim();
    }

    public void startAnim() {
        // Both animators start from the values currently shown, so a new call continues from
        // wherever the gauge is. Each runs 2000 ms: the angle is eased in and out, and the score
        // changes linearly.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new AngleUpdateListener(this));
        valueAnimator.start();
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(currentScore, targetScore);
        valueAnimator1.setDuration(2000);
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator1.addUpdateListener(new SesameCreditAnimatorListener(this));
        valueAnimator1.start();
    }

}
