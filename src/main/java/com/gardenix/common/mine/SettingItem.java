package com.gardenix.common.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One row of a SettingGroup: a label on the left and the caller's trailing view on the right.
 */
public class SettingItem extends RelativeLayout {
    TextView labelText;
    View arrowView;

    public SettingItem(Context context, String label, View arrowView) {
        this(context, label, arrowView, false);
    }

    /**
     * A highlighted label is drawn in the accent colour instead of black.
     */
    public SettingItem(Context context, String label, View arrowView, boolean isHightLabel) {
        super(context);
        this.arrowView = arrowView;
        initViews(context, label, isHightLabel);
    }

    protected void initViews(Context context, String label, boolean isHightLabel) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel(20);
        labelText = new TextView(context);
        labelText.setText(label);
        labelText.setTextSize(16);
        labelText.setTextColor(isHightLabel ? 0xff3e8e95 : 0xff000000);
        addView(labelText, params);

        if (arrowView != null) {
            // A view can have one parent only, so it is taken from any earlier row first.
            if (arrowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) arrowView.getParent()).removeView(arrowView);
            }
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = Utils.getRealPixel(20);
            addView(arrowView, params);
        }
    }

    /**
     * Detaches the trailing view so it can be put in another row.
     */
    public void clear() {
        if (arrowView != null) {
            removeView(arrowView);
            arrowView = null;
        }
    }
}
