/*
 * Draws one recommended type as a full-width row in FindTypeSelectPage1, with the name on the
 * left, an arrow icon on the right and a thin divider along the bottom. FindTypeTagClickListener
 * reads the bound type back through getInfo when the row is tapped. setInfo binds a type and skips
 * the work when the same instance is passed again. update refreshes the name from the instance
 * already bound.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class FindTypeTagView extends RelativeLayout {
    final FindTypeSelectPage1 page;
    private PageDataInfo.FindTypeInfo info;
    private TextView nameText;
    private ImageView arrowIcon;

    public FindTypeTagView(FindTypeSelectPage1 page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }

    public FindTypeTagView(FindTypeSelectPage1 page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.page = page;
        this.initViews(context);
    }

    public FindTypeTagView(FindTypeSelectPage1 page, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.page = page;
        this.initViews(context);
    }

    public PageDataInfo.FindTypeInfo getInfo() {
        return this.info;
    }

    public void initViews(Context context) {
        this.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099701));
        // The inner row has full width and a fixed height of getRealPixel2(100). The name and the
        // arrow sit inside it, so they are centered vertically in that row.
        LayoutParams containterParams = new LayoutParams(-1, Utils.getRealPixel2(100));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.addView(relativeLayout, containterParams);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.leftMargin = Utils.getRealPixel2(40);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centers the name in the row.
        layoutParams.addRule(15);
        this.nameText = new TextView(context);
        relativeLayout.addView(this.nameText, layoutParams);
        this.nameText.setTextColor(-13421773);
        this.nameText.setSingleLine();
        // Single line with an end ellipsis, so a long name is cut off instead of wrapping and
        // making the row taller.
        this.nameText.setEllipsize(TextUtils.TruncateAt.END);
        this.nameText.setTextSize(1, 14.0F);
        LayoutParams arrowParams = new LayoutParams(-2, -2);
        arrowParams.rightMargin = Utils.getRealPixel2(40);
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, which pin the arrow to the
        // right edge with a 40 scaled-pixel margin.
        arrowParams.addRule(11);
        arrowParams.addRule(15);
        this.arrowIcon = new ImageView(context);
        this.arrowIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.arrowIcon.setImageResource(2130837697);
        relativeLayout.addView(this.arrowIcon, arrowParams);
        LayoutParams layoutParams1 = new LayoutParams(-1, Utils.getRealPixel2(1));
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the one-pixel divider sits on this view's bottom
        // edge, inset 30 from the left.
        layoutParams1.addRule(12);
        layoutParams1.leftMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(-1184275);
        this.addView(line, layoutParams1);
        line.setId(12);
    }

    public void setInfo(PageDataInfo.FindTypeInfo info) {
        // The comparison is by reference, so passing the same object with a changed name does not
        // redraw it.
        if(info != this.info) {
            this.info = info;
            this.nameText.setText(info.name);
            this.arrowIcon.setImageResource(2130837697);
        }

    }

    /**
     * Shows the bound info's fields again, for changes made to the same instance.
     */
    public void update() {
        if(this.info != null) {
            this.nameText.setText(this.info.name);
        }
    }
}
