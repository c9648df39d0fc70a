/*
 * Draws a small badge: a 62 by 40 background image with white text centred over it. setIcon sets
 * the text and swaps the background drawable according to a type code. BannerItemView calls it
 * only after checking that both values are present.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class IconBadgeView extends RelativeLayout{
    private ImageView iconView;
    private TextView labelView;
    
    final ModuleThemeRecommendView adapter;
    
    public IconBadgeView(ModuleThemeRecommendView adapter, Context context) {
        super(context);
        this.adapter = adapter;
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams lp = new LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
        lp.addRule(ALIGN_PARENT_LEFT);
        iconView = new ImageView(context);
        iconView.setId(1);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(2130837888);
        addView(iconView, lp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        labelView = new TextView(getContext());
        labelView.setTextColor(0xffffffff);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The bottom padding lifts the text above the vertical centre of the background.
        labelView.setPadding(0, 0, 0, Utils.getRealPixel2(10));
        addView(labelView, lp);
        
    }
    
    public void setIcon(int iconBg, String iconTxt) {
        // A zero type or empty text returns early and leaves the previous text and image in place.
        if(iconBg == 0 || iconTxt == null || iconTxt.isEmpty())
            return;
        labelView.setText(iconTxt);
        
        // background image chosen by the badge type
        switch (iconBg) {
        case 1:
            iconView.setImageResource(2130837888);
            break;
        case 2:
            iconView.setImageResource(2130837890);
            break;
        case 3:
            iconView.setImageResource(2130837889);
            break;
        // Codes other than 1, 2 and 3 keep whichever drawable was last set, starting with the one
        // set in initViews.
        default:
            break;
        }
    }
}
