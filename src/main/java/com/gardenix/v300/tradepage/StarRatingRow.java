/*
 * One rating line of the order evaluation page: a title, a star bar to its right and a value label
 * at the right edge, all centered vertically. Star changes go from the bar through StarChangeRelay
 * to the callback set with setChangeCallBack. That callback receives this row, so the page can
 * read getScore from it. The callback is read only when a change happens, so it may be set after
 * construction.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StarRatingRow extends RelativeLayout {
    private TextView title;
    private StarRatingBar starBar;
    private TextView value;
    /**
     * Null until setChangeCallBack is called; StarChangeRelay skips the call while it is null.
     */
    OrderEvaluatePage.StarChangeCallBack changeCallBack;
    final OrderEvaluatePage page;

    public StarRatingRow(OrderEvaluatePage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        title.setTextColor(0xff333333);
        addView(title, lp);
        // The title id must be set before the star bar's RIGHT_OF rule reads it just below;
        // without it the bar would not be placed to the title's right.
        title.setId(1);

        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, title.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        starBar = new StarRatingBar(page,context);
        addView(starBar, lp);
        starBar.setStarChangeCallback(new StarChangeRelay(this));
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        value.setTextColor(0xff999999);
        addView(value, lp);
    }

    public int getScore() {
        return starBar.getRating();
    }

    public void setChangeCallBack(OrderEvaluatePage.StarChangeCallBack call) {
        changeCallBack = call;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setValue(String text) {
        value.setText(text);
    }
}
