package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Wheel of padded integers from min to max, inclusive.
 */
public class DateTimePicker$RangePicker extends PickerCtrl {

    private ArrayList items;
    private int min;
    private int max;

    final DateTimePicker page;

    public DateTimePicker$RangePicker(DateTimePicker page, Context context) {
        this(page, context, null);
    }

    public DateTimePicker$RangePicker(DateTimePicker page, Context context, AttributeSet attrs) {
        this(page, context, attrs, 0);
    }

    public DateTimePicker$RangePicker(DateTimePicker page, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.page = page;

        min = 0;
        max = 0;

        items = new ArrayList();
        this.setTextColor(0xff333333);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, page.textSize);
        setLineColor(0x00000000);
    }

    /**
     * A value outside the range selects the first item.
     */
    public void setCurrentData(int data) {
        int pos = items.indexOf(page.padNumber(data));
        if (pos <= 0) {
            pos = 0;
        }
        super.setItems(items, pos);
    }

    /**
     * The range is widened to contain data, so setRange(1, 12, 15) gives 1..15. The bounds may
     * come in either order.
     */
    public void setRange(int min, int max, int data) {
        this.min = Math.min(min, max);
        this.min = Math.min(this.min, data);
        this.max = Math.max(min, max);
        this.max = Math.max(this.max, data);

        items.clear();
        for (int i = this.min; i <= this.max; i++) {
            items.add(page.padNumber(i));
        }

        int pos = items.indexOf(page.padNumber(data));
        if (pos <= 0) {
            pos = 0;
        }
        super.setItems(items, pos);
    }

}
