/*
 * Lays out one settings row with a dark title at the left, an arrow icon pinned right, and a grey
 * single-line value between them that ellipsizes at the end. The title is set through setText and
 * the shown value through setValue, while getText reads back the value, not the title. addDivider
 * optionally draws a thin line along the bottom edge.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class InformationRowView extends RelativeLayout {

    final InformationItem item;
    private TextView valueView;
    private TextView titleView;

    public InformationRowView(InformationItem item, Context context) {
        super(context);
        this.item = item;
        initView(context);
    }

    private void initView(Context context) {
        // Only horizontal padding is applied, 30 scaled units per side.
        setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        // The background is a selector built from an opaque white and a near-white color.
        setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xfffafafa)));

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(CENTER_VERTICAL);

        titleView = new TextView(context);
        // The id must be set before lp4 reads it through getId for RIGHT_OF. Ids 1 and 5 only need
        // to differ among this row's children.
        titleView.setId(1);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleView, lp1);

        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.addRule(CENTER_VERTICAL);
        lp3.addRule(ALIGN_PARENT_RIGHT);

        // Arrow icon on the right side of the row
        ImageView iconView2 = new ImageView(context);
        // The same holds for the arrow: the LEFT_OF rule in lp4 needs this id already assigned.
        iconView2.setId(5);
        iconView2.setImageResource(2130837704);
        addView(iconView2, lp3);

        // The requested width is 480 scaled units. LEFT_OF and RIGHT_OF anchor it between the
        // title and the arrow, 30 units after the title and 20 before the arrow.
        LayoutParams lp4 = new LayoutParams(Utils.getRealPixel2(480), LayoutParams.WRAP_CONTENT);
        lp4.addRule(CENTER_VERTICAL);
        lp4.addRule(LEFT_OF, iconView2.getId());
        lp4.addRule(RIGHT_OF, titleView.getId());
        lp4.rightMargin = Utils.getRealPixel2(20);
        lp4.leftMargin = Utils.getRealPixel2(30);

        valueView = new TextView(context);
        // Right gravity keeps short values flush against the arrow. Long values stay on one line
        // and are cut with an ellipsis at the end.
        valueView.setGravity(Gravity.RIGHT);
        valueView.setTextColor(0xffaaaaaa);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setSingleLine();
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        addView(valueView, lp4);
    }

    /**
     * Reads the value label, the counterpart of setValue, not of setText.
     */
    public String getText() {
        return valueView.getText().toString();
    }

    /**
     * Writes the title label. Use setValue for the value text on the right.
     */
    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * Adds a 1-unit light grey line aligned to the row's bottom. Each call adds one more line
     * view.
     */
    public void addDivider() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.topMargin = Utils.getRealPixel2(30);
        View divider = new View(getContext());
        divider.setBackgroundColor(0xffeeeeee);
        addView(divider, lp);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
