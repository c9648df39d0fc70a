/*
 * Builds one white row of three centered, equal-width text cells holding the key, value and unit
 * for the points page. The style chosen at construction sets the row height and the text look:
 * STYLE_LARGE is a 16dip title row and STYLE_SMALL is a 14dip detail row. The key, value and unit
 * fields are exposed so adapters can fill them directly.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

class PointsRowView extends RelativeLayout {

    public static final int STYLE_LARGE = 1;
    public static final int STYLE_SMALL = 2;
    TextView keyView;
    TextView valueView;
    TextView unitView;
    final PointsDetail page;
    private LinearLayout row;
    private int style;
    private LinearLayout.LayoutParams cellParams;
    private FrameLayout cell;
    private FrameLayout.LayoutParams frameParams;
    /**
     * This list holds keyView, valueView and unitView in that order. Index 1 is therefore always
     * the value.
     */
    private ArrayList textViews = new ArrayList();

    public PointsRowView(PointsDetail pointsdetailpage, Context context, int style) {
        super(context);
        page = pointsdetailpage;
        this.style = style;
        init(context);
    }

    public void applyDetailStyle() {
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = (TextView) textViews.get(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // In detail rows, only the value text (index 1) gets the highlight color, and the
            // other two stay dark grey.
            if (i != 1) {
                tv.setTextColor(0xFF333333);
            } else {
                tv.setTextColor(0xFFFE9920);
            }
        }
    }

    public void applyTitleStyle() {
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = (TextView) textViews.get(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setTextColor(0xFF333333);
        }
    }

    /**
     * The texts are applied only when the array length equals the three views. A longer or shorter
     * array changes nothing, and a null array throws.
     */
    public void setTexts(String[] list) {      //必须3个
        if (textViews.size() == list.length) {
            for (int i = 0; i < list.length; i++) {
                ((TextView) textViews.get(i)).setText(list[i]);
            }
        }
    }

    /**
     * 初始化。
     */
    private void init(Context context) {
        this.setBackgroundColor(Color.WHITE);
        this.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

        // The row's params are stored in the page's shared layoutParams field before use. A style
        // other than the two constants leaves that field with its previous value.
        if (style == STYLE_LARGE) {
            page.layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        } else if (style == STYLE_SMALL) {
            page.layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(54));
        }

        row = new LinearLayout(context);
        row.setGravity(RelativeLayout.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        // The text views must be listed before addCells runs, because the cells are built by
        // walking this list.
        this.addView(row, page.layoutParams);

        keyView = new TextView(context);
        valueView = new TextView(context);
        unitView = new TextView(context);
        textViews.add(keyView);
        textViews.add(valueView);
        textViews.add(unitView);
        addCells(context);
        if (style == STYLE_LARGE) {
            applyTitleStyle();
        } else if (style == STYLE_SMALL) {
            applyDetailStyle();
        }
    }

    public void addCells(Context context) {
        // All cells share a single params object with weight 1 and width 0, so each takes a third
        // of the row.
        cellParams = new LinearLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.MATCH_PARENT, 1f);
        for (int i = 0; i < textViews.size(); i++) {
            if (i == 0) {
                // The params object is shared, so this top margin reaches all three cells in small
                // rows, not just the first.
                if (style == STYLE_SMALL) {
                    cellParams.topMargin = Utils.getRealPixel2(21);
                }
            }
            cell = new FrameLayout(context);
            row.addView(cell, cellParams);
            frameParams = new FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;
            cell.addView((View) textViews.get(i), frameParams);
        }

    }
}
