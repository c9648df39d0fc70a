/*
 * Lays out one entry of a trade process list. A header holds a colored dot, the step name and a
 * right-aligned time, with the reason text below it and a one-unit divider under that.
 * setProcessInfo fills the texts and picks the dot color from the entry's notice value.
 * setDividerVisible lets a caller hide the divider.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.TradeProcess;
import com.gardenix.utils.Utils;

class TradeProcessView extends RelativeLayout {
    private GradientDrawable dotDrawable;
    private TextView nameView;
    private View dividerView;
    final RefundDetailPage page;
    private TextView reasonView;
    private TextView timeView;

    public TradeProcessView(RefundDetailPage page, Context context) {
        super(context);
        this.page = page;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Left and top padding are scaled; right and bottom are 0, so the time and reason rely on
        // their own right margins.
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), 0, 0);
        this.dotDrawable = new GradientDrawable();
        // Shape 1 is OVAL. The drawable is kept in a field because setNoticeColor recolors this
        // same instance later.
        this.dotDrawable.setShape(1);
        this.dotDrawable.setColor(-1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout headContainer = new RelativeLayout(context);
        addView(headContainer, layoutParams);
        // Ids only need to be unique among the children of one RelativeLayout. headContainer's id
        // 1 is read by this view's rules, while the dot's id 1 lives inside headContainer and does
        // not clash with it.
        headContainer.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(10),
                Utils.getRealPixel2(10));
        layoutParams.addRule(15);
        View dotView = new View(context);
        dotView.setBackgroundDrawable(this.dotDrawable);
        headContainer.addView(dotView, layoutParams);
        dotView.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 1 is RIGHT_OF, reading the id set just above; if setId came after this line, getId
        // would return View.NO_ID.
        layoutParams.addRule(1, dotView.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(25);
        this.nameView = new TextView(context);
        this.nameView.setTextColor(-13421773);
        this.nameView.setTextSize(1, 15.0f);
        headContainer.addView(this.nameView, layoutParams);
        this.nameView.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 11 is ALIGN_PARENT_RIGHT, so the time stays pinned to the header's right edge
        // however long the name is.
        layoutParams.addRule(11);
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        this.timeView = new TextView(context);
        this.timeView.setTextColor(-5592406);
        this.timeView.setTextSize(1, 12.0f);
        headContainer.addView(this.timeView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 3 is BELOW. The 35-unit left margin equals the 10-unit dot plus the name's 25-unit
        // margin, so the reason starts in line with the name.
        layoutParams.addRule(3, headContainer.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(35);
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        layoutParams.topMargin = Utils.getRealPixel2(10);
        this.reasonView = new TextView(context);
        this.reasonView.setTextColor(-6710887);
        this.reasonView.setTextSize(1, 14.0f);
        this.reasonView.setPadding(0, 0, 0, Utils.getRealPixel2(25));
        addView(this.reasonView, layoutParams);
        this.reasonView.setId(3);
        // -1 is MATCH_PARENT, so the divider spans the width inside the padding, one scaled unit
        // tall, below the reason.
        layoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        layoutParams.addRule(3, this.reasonView.getId());
        this.dividerView = new View(context);
        this.dividerView.setBackgroundColor(-2236963);
        addView(this.dividerView, layoutParams);
    }

    /**
     * "buyer" and "seller" each pick a color. Null or any other value leaves the dot's current
     * color, which is the one set in initLayout or whatever an earlier call left on this view.
     */
    private void setNoticeColor(String notice) {
        if (notice != null) {
            if (notice.equals("buyer")) {
                this.dotDrawable.setColor(-19274);
            } else if (notice.equals("seller")) {
                this.dotDrawable.setColor(-8007947);
            }
        }
    }

    public void setProcessInfo(TradeProcess info) {
        // A null info changes nothing, so the view keeps its previous texts and dot color.
        if (info != null) {
            setNoticeColor(info.notice);
            this.nameView.setText(info.name);
            this.timeView.setText(info.time);
            this.reasonView.setText(info.reason);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.dividerView.setVisibility(View.GONE);
        }
    }
}
