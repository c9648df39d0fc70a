/*
 * A row control with an arrow image pinned to the right edge and a label placed to its left, both
 * centered vertically; each of the three constructors builds the same two children.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class SettingArrowBtn extends RelativeLayout {
    ImageView arrowImage;
    TextView labelText;
    public SettingArrowBtn(Context context) {
        super(context);
        initViews(context);
    }

    public SettingArrowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SettingArrowBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    
    protected void initViews(Context context){
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	arrowImage = new ImageView(context);
    	arrowImage.setImageResource(2130838011);
    	addView(arrowImage, params);
    	// Id 1 is what the label's LEFT_OF rule refers to; it is set before layout, so the rule
    	// resolves.
    	arrowImage.setId(1);
    	

    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.LEFT_OF, 1);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	labelText = new TextView(context);
    	addView(labelText, params);
    	labelText.setTextColor(0xff3e8e95);
    	// The right padding leaves a gap between the label text and the arrow.
    	labelText.setPadding(0, 0, Utils.getRealPixel(24), 0);
    }
    
    /**
     * Takes a string resource id; the String overload sets literal text.
     */
    public void setText(int labelRes){
    	labelText.setText(labelRes);
    }
    
    public void setText(String text){
    	labelText.setText(text);
    }
}
