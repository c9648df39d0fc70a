/*
 * Vertical, horizontally centred block with a large black category title above a smaller grey
 * subtitle; CategoryPage adds it as the second list header, below the banner scroller, and fills
 * both texts from each loaded page info.
 */
package com.gardenix.v300.index;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class CategoryHeaderView extends LinearLayout {
    
    private TextView titleView;
    private TextView subtitleView;
    final CategoryPage page;

    public CategoryHeaderView(CategoryPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }
    
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Scaled top padding 80 and bottom padding 30 set the space above the title and below the
        // subtitle.
        setPadding(0, Utils.getRealPixel2(80), 0, Utils.getRealPixel2(30));
        
        LinearLayout.LayoutParams ll;
        
        ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, ll);

        // A fresh LayoutParams is built for the subtitle because its 50 side margins and 40 top
        // margin must not leak onto the params already handed to the title.
        ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.leftMargin = Utils.getRealPixel2(50);
        ll.rightMargin =Utils.getRealPixel2(50);
        ll.topMargin = Utils.getRealPixel2(40);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        subtitleView.setTextColor(0xff666666);
        addView(subtitleView, ll);
    }
    
    /**
     * The views exist from the constructor on, so both setters can be called any time after
     * construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
