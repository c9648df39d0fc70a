/*
 * Horizontal label and value row: two 14dip grey TextViews placed side by side, the value offset
 * by a margin of getRealPixel2(10). Callers set each text and may change size or colour for both
 * at once; long-pressing the value runs a TextCopyListener built with this row.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class KeyValueRowView extends LinearLayout
{
    final OrderDetailPage page;

    private TextView leftView;
    private TextView rightView;
    /**
     * Initialised with the field, before the constructor body calls initViews, so it is already
     * non-null when attached to rightView.
     */
    View.OnLongClickListener longClickListener = new TextCopyListener(this);

    public KeyValueRowView(OrderDetailPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        leftView.setTextColor(0xff666666);
        addView(leftView, params);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(10);
        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightView.setTextColor(0xff666666);
        rightView.setOnLongClickListener(longClickListener);
        addView(rightView, params);
    }

    /**
     * The argument is applied in dip units to both views, value first, then label.
     */
    public void setTextSize(float sp)
    {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    public void setTextColor(int color) {
        leftView.setTextColor(color);
        rightView.setTextColor(color);
    }

    public void setLeftText(String str) {
        leftView.setText(str);
    }

    public void setRightText(String str) {
        rightView.setText(str);
    }
}
