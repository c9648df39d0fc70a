/*
 * Reads the FlowLayout styled attributes of a view into normalised layout settings. Each setter
 * forces its value into a valid range. Orientation and vertical become HORIZONTAL unless they are
 * exactly VERTICAL. Gravity gets LEFT and/or TOP added for any axis it leaves unset. Line spacing
 * is clamped at zero.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gardenix.Yue.R;

class LayoutConfiguration {
    private int orientation;
    private boolean singleLine;
    private float lineSpacing;
    private int gravity;
    private int vertical;

    public LayoutConfiguration(Context context, AttributeSet attrs) {
        orientation = 0;
        singleLine = false;
        lineSpacing = 0.0f;
        gravity = Gravity.LEFT | Gravity.TOP;
        vertical = 0;

        // Attributes are read by index (0 gravity, 1 orientation, 2 vertical, 3 singleLine, 4
        // lineSpacing), so these indices must match the order of the FlowLayout styleable. The
        // finally block recycles the array even if a read throws.
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            setOrientation(styleAttributes.getInteger(1, 0));
            setSingleLine(styleAttributes.getBoolean(3, false));
            setLineSpacing(styleAttributes.getFloat(4, 0.0f));
            // An absent attribute yields 0, which setGravity turns into LEFT | TOP.
            setGravity(styleAttributes.getInteger(0, 0));
            setVertical(styleAttributes.getInteger(2, 0));
        } finally {
            styleAttributes.recycle();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setLineSpacing(float lineSpacing) {
        // Negative spacing is clamped, e.g. -3.5 becomes 0.
        this.lineSpacing = Math.max(0, lineSpacing);
    }

    public void setOrientation(int orientation) {
        // LinearLayout.VERTICAL is 1 and HORIZONTAL is 0, so any other value, such as 2, is stored
        // as HORIZONTAL.
        if (orientation == LinearLayout.VERTICAL) {
            this.orientation = orientation;
        } else {
            this.orientation = LinearLayout.HORIZONTAL;
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setGravity(int gravity) {
        // Each axis is filled separately: CENTER_VERTICAL alone gains LEFT, and RIGHT alone gains
        // TOP.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.LEFT;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;
    }

    public boolean getSingleLine() {
        return this.singleLine;
    }

    public float getLineSpacing() {
        return this.lineSpacing;
    }

    public void setVertical(int vertical) {
        if (vertical == LinearLayout.VERTICAL) {
            this.vertical = vertical;
        } else {
            this.vertical = LinearLayout.HORIZONTAL;
        }
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getVertical() {
        return this.vertical;
    }
}
