/*
 * Builds a ring-shaped progress widget with a caption. A CircleProgressView and a value TextView
 * are centered on top of each other inside a RelativeLayout, and that layout sits above a title
 * TextView in a vertical LinearLayout. The public setters only forward values to these three
 * children, so they can be called in any order after construction.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class CircleProgressBar extends RelativeLayout {
    private CircleProgressView circle;
    private TextView valueText;
    private TextView titleText;

    public CircleProgressBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, lp);

        // The ring and the value text share this RelativeLayout, so CENTER_IN_PARENT on both
        // places the text in the middle of the ring.
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout circleBar = new RelativeLayout(context);
        content.addView(circleBar, linear);

        // Starting size of the ring view; setCircleRadius later replaces these layout params.
        lp = new LayoutParams(Utils.getRealPixel2(110), Utils.getRealPixel2(110));
        lp.addRule(CENTER_IN_PARENT);
        this.circle = new CircleProgressView(this, context);
        circleBar.addView(this.circle, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        this.valueText = new TextView(context);
        this.valueText.setTextColor(-16777216);
        circleBar.addView(this.valueText, lp);

        linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gravity 1 is CENTER_HORIZONTAL, centering the title under the ring.
        linear.gravity = 1;
        linear.topMargin = Utils.getRealPixel2(5);
        this.titleText = new TextView(context);
        this.titleText.setTextColor(-16777216);
        content.addView(this.titleText, linear);
    }

    public void setCircleBorderWidth(int width) {
        this.circle.setStrokeWidth(width);
    }

    public void setCircleColor(int progressColor, int backgroundColor) {
        // CircleProgressView.setColors takes the background color first, so the two arguments are
        // passed in reverse order.
        this.circle.setColors(backgroundColor, progressColor);
    }

    public void setCircleRadius(float radius) {
        // The view side is the diameter plus a scaled margin of 20; for example, radius 50 gives
        // 100 plus Utils.getRealPixel2(20).
        LayoutParams lp = new LayoutParams(((int) (2.0f * radius)) + Utils.getRealPixel2(20), ((int) (2.0f * radius)) + Utils.getRealPixel2(20));
        this.circle.setLayoutParams(lp);
        this.circle.setRadius(radius);
    }

    public void setCircleText(String text) {
        this.valueText.setText(text);
    }

    public void setCircleTextColor(int color) {
        this.valueText.setTextColor(color);
    }

    public void setCircleTextColor(ColorStateList colors) {
        this.valueText.setTextColor(colors);
    }

    public void setCircleTextSize(float size) {
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setProgress(float progress) {
        this.circle.setProgress(progress);
    }

    public void setProgress(float progress, float max) {
        // The progress and max values go to the ring unchanged, and the ring computes the ratio
        // itself.
        this.circle.setProgressRatio(progress, max);
    }

    public void setTitleColor(int color) {
        this.titleText.setTextColor(color);
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }

    public void setTitleTextSize(float size) {
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
