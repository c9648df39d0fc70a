package com.gardenix.common.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

/**
 * A SettingItem with an icon before the label and, optionally, a divider along the bottom.
 */
public class SettingIconItem extends SettingItem {

    public SettingIconItem(Context context, String label, View arrowView, int iconResId, boolean showLine) {
        super(context, label, arrowView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel(20);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        // The label's RIGHT_OF rule refers to this id.
        icon.setId(1);
        addView(icon, params);

        params = (RelativeLayout.LayoutParams) labelText.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        labelText.setLayoutParams(params);

        if (showLine) {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = Utils.getRealPixel(20);
            View line = new View(context);
            line.setBackgroundColor(0xffeeeeee);
            addView(line, params);
        }
    }
}
