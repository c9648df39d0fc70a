/*
 * A map info-window bubble: a row with a text column (title and snippet) and a rounded navigation
 * button. The title starts hidden. `setSnippet` fills the snippet line and hides it when the text
 * is empty. `setOnClickListener` is overridden to store the listener in a field instead of making
 * the whole bubble clickable. Clicks are taken only on the navigation button area, whose listener
 * is given this window.
 */
package com.gardenix.common.getposition;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

public class UserDefinedWindow extends LinearLayout {
    private TextView snippetView;
    private TextView titleView;
    /**
     * Set by the overridden `setOnClickListener`, not attached to the view.
     */
    View.OnClickListener clickListener;

    public UserDefinedWindow(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout llLayout = new LinearLayout(context);
        // Row of at least 200 scaled pixels, laid out horizontally (0), with its own background
        // cleared.
        llLayout.setMinimumWidth(Utils.getRealPixel2(200));
        llLayout.setOrientation(0);
        llLayout.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(5), Utils.getRealPixel2(10), Utils.getRealPixel2(5));
        llLayout.setBackgroundResource(0);
        addView(llLayout, params);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 centres the text column vertically beside the button.
        textParams.gravity = 16;
        LinearLayout llText = new LinearLayout(context);
        llText.setOrientation(1);
        llLayout.addView(llText, textParams);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(-16777216);
        // Title and snippet are each capped at half the screen width and two lines, with an
        // ellipsis at the end.
        this.titleView.setMaxWidth(Utils.getScreenW() / 2);
        this.titleView.setMaxLines(2);
        // The title starts GONE.
        this.titleView.setVisibility(8);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is dip, so this is 16 dp text.
        this.titleView.setTextSize(1, 16.0f);
        llText.addView(this.titleView, titleParams);
        LinearLayout.LayoutParams snippetParams = new LinearLayout.LayoutParams(-2, -2);
        this.snippetView = new TextView(context);
        this.snippetView.setTextColor(-16777216);
        this.snippetView.setMaxWidth(Utils.getScreenW() / 2);
        this.snippetView.setMaxLines(2);
        this.snippetView.setEllipsize(TextUtils.TruncateAt.END);
        this.snippetView.setTextSize(1, 14.0f);
        llText.addView(this.snippetView, snippetParams);
        // Two rounded drawables with a 10-scaled-pixel radius are combined into the button
        // background by `Utils.newSelector`.
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(Utils.getRealPixel2(10));
        d.setColor(-38290);
        GradientDrawable dp = new GradientDrawable();
        dp.setCornerRadius(Utils.getRealPixel2(10));
        dp.setColor(-855676306);
        // The button area is 150 by 60 scaled pixels, 20 scaled pixels right of the text, and
        // vertically centred.
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(60));
        btnLayoutParams.leftMargin = Utils.getRealPixel2(20);
        btnLayoutParams.gravity = 16;
        RelativeLayout btnLayout = new RelativeLayout(context);
        btnLayout.setBackgroundDrawable(Utils.newSelector(d, dp));
        llLayout.addView(btnLayout, btnLayoutParams);
        RelativeLayout.LayoutParams btnCtrlParams = new RelativeLayout.LayoutParams(-2, -2);
        btnCtrlParams.addRule(13);
        IconButton goBtn = new IconButton(context);
        goBtn.setTextMarginLeft(Utils.getRealPixel2(12));
        goBtn.setText("导航");
        goBtn.setTextColor(-1);
        goBtn.setOrientation(0);
        goBtn.setGravity(16);
        goBtn.setButtonImage(2130837735, 2130837735);
        goBtn.setTextSize(1, 14);
        btnLayout.addView(goBtn, btnCtrlParams);
        // The listener is on the button area, not on `goBtn`, so a tap anywhere in the rounded box
        // counts.
        btnLayout.setOnClickListener(new UserDefinedWindowClickListener(this));
    }

    // stores the listener instead of attaching it to the whole window
    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener l) {
        // Not passing `l` to super keeps the bubble itself from taking clicks.
        this.clickListener = l;
    }

    public void setSnippet(String text) {
        // Removes every "null" substring, even inside a word, so "nullMain St" becomes "Main St".
        // A null `text` would throw NullPointerException here.
        String newText = text.replace("null", "");
        // An empty result hides the line, so the bubble shrinks to the title row.
        this.snippetView.setVisibility(TextUtils.isEmpty(newText) ? 8 : 0);
        this.snippetView.setText(newText);
    }
}
