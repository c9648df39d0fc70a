/*
 * Builds one settings-style row with a title text pinned to the left edge. On the right sits a
 * horizontal strip holding an optional leading icon, a value text and an optional trailing icon.
 * Both icons start hidden. Callers fill the row with setTitle and setValue, show or hide the icons
 * with the two boolean setters, and override the value text's color with setValueColor.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class OrderStateRowView extends RelativeLayout {
    private ImageView leadingIcon;
    private TextView titleView;
    private ImageView trailingIcon;
    private TextView valueView;
    final ResetTimePage page;

    public OrderStateRowView(ResetTimePage page, Context context) {
        super(context);
        this.page = page;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // -2 is WRAP_CONTENT. Rule 15 is CENTER_VERTICAL and rule 9 is ALIGN_PARENT_LEFT, so the
        // title sits vertically centered at the left, with a 30-unit margin passed through
        // Utils.getRealPixel2.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        params.addRule(9);
        params.leftMargin = Utils.getRealPixel2(30);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(1, 14.0f);
        this.titleView.setTextColor(-10066330);
        addView(this.titleView, params);
        // A fresh params object is needed because the first one now belongs to the title view.
        // Rule 11 is ALIGN_PARENT_RIGHT.
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        params.addRule(11);
        params.rightMargin = Utils.getRealPixel2(30);
        LinearLayout rightContainer = new LinearLayout(context);
        // Orientation 0 is HORIZONTAL, so the children line up left to right in the order they are
        // added: leading icon, value, trailing icon.
        rightContainer.setOrientation(0);
        addView(rightContainer, params);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL, which keeps each child centered in the strip's height.
        imageParams.gravity = 16;
        this.leadingIcon = new ImageView(context);
        // The icon starts as GONE, so it takes no space and the value text starts at the strip's
        // beginning until setLeadingIconVisible(true).
        this.leadingIcon.setVisibility(View.GONE);
        this.leadingIcon.setImageResource(2130837963);
        rightContainer.addView(this.leadingIcon, imageParams);
        LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(-2, -2);
        stateParams.gravity = 16;
        stateParams.leftMargin = Utils.getRealPixel2(10);
        this.valueView = new TextView(context);
        this.valueView.setTextSize(1, 14.0f);
        this.valueView.setTextColor(-13421773);
        rightContainer.addView(this.valueView, stateParams);
        LinearLayout.LayoutParams rightArrowParams = new LinearLayout.LayoutParams(-2, -2);
        rightArrowParams.gravity = 16;
        rightArrowParams.leftMargin = Utils.getRealPixel2(20);
        this.trailingIcon = new ImageView(context);
        this.trailingIcon.setImageResource(2130837704);
        this.trailingIcon.setVisibility(View.GONE);
        rightContainer.addView(this.trailingIcon, rightArrowParams);
    }

    public void setValueColor(int color) {
        this.valueView.setTextColor(color);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Maps true to 0 (VISIBLE) and false to 8 (GONE). A gone icon also frees its 20-unit left
     * margin.
     */
    public void setTrailingIconVisible(boolean visible) {
        int i;
        ImageView imageView = this.trailingIcon;
        if (visible) {
            i = 0;
        } else {
            i = 8;
        }
        imageView.setVisibility(i);
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }

    /**
     * Uses the same mapping as the trailing icon: true gives VISIBLE and false gives GONE.
     */
    public void setLeadingIconVisible(boolean visible) {
        int i;
        ImageView imageView = this.leadingIcon;
        if (visible) {
            i = 0;
        } else {
            i = 8;
        }
        imageView.setVisibility(i);
    }
}
