/*
 * Builds a frame holding one bottom-aligned icon with a two-drawable selector background. Tapping
 * anywhere in the frame opens the item's works upload through CoverActionClickListener.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class CoverActionView extends FrameLayout {

    final CoverAndWorkItem item;
    private ImageView iconView;

    public CoverActionView(CoverAndWorkItem item, Context context) {
        super(context);
        this.item = item;
        initView(context);
    }

    private void initView(Context context) {
        // Wrap-content size with bottom gravity keeps the icon on the frame's lower edge, whatever
        // the frame's height.
        android.widget.FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        iconView = new ImageView(getContext());
        iconView.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837617, 2130837616));
        iconView.setLayoutParams(lp);
        addView(iconView, lp);
        // The listener sits on the frame, not the icon, so the whole frame area is the tap target.
        setOnClickListener(new CoverActionClickListener(this));
    }

}
