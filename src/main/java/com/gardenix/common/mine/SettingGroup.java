/*
 * A vertical list of settings rows. addItem rows are stored in itemViews, keyed by their arrow
 * view, so removeItem can later find the row and drop it. Rows from addIconItem, and lines from
 * addLine, are not recorded, so removeItem cannot reach them.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

import java.util.HashMap;

public class SettingGroup extends LinearLayout {
    /**
     * Maps each arrow view to the SettingItem row built for it; adding the same arrow view twice
     * replaces the mapping, and the earlier row stays on screen.
     */
    protected HashMap itemViews = new HashMap();
    public SettingGroup(Context context) {
        super(context);
        initViews(context);
    }

    public SettingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    
    protected void initViews(Context context){
    	setOrientation(LinearLayout.VERTICAL);
    }
    
    public void addIconItem(String label, View arrowView, int iconResId , boolean showLine){
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));
    	SettingIconItem item = new SettingIconItem(getContext(), label, arrowView, iconResId, showLine);
    	addView(item, params);
    }
    
    public void addItem(String label, View arrowView){
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));
    	SettingItem item = new SettingItem(getContext(), label, arrowView);
    	addView(item, params);
    	itemViews.put(arrowView, item);
    }
    
    /**
     * Screens taller than 2047 pixels get a fixed row height of 96 pixels instead of the scaled
     * value: a height of 2560 gives 96.
     */
    public void addItem(String label, View arrowView, boolean isHightLabel){
    	LinearLayout.LayoutParams params= null;
    	if(Utils.getScreenH() > 2047){
    		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 96);
    	}else{
    		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));
    	}
    	SettingItem item = new SettingItem(getContext(), label, arrowView, isHightLabel);
    	addView(item, params);
    	itemViews.put(arrowView, item);
    }
    
    public void addLine(){
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	params.topMargin = Utils.getRealPixel2(3);
    	params.bottomMargin = Utils.getRealPixel2(3);
    	
    	ImageView view = new ImageView(getContext()); 
    	BitmapDrawable bd = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), 2130837960));
    	// Repeating the tile along X stretches the thin divider bitmap across the full row width.
    	bd.setTileModeX(Shader.TileMode.REPEAT); 
    	view.setBackgroundDrawable(bd); 
    	addView(view, params);
    }
    
    /**
     * An arrow view that is not in the map is ignored; otherwise the row is removed from the
     * layout, cleared, and forgotten, in that order.
     */
    public void removeItem(View arrowView){
    	SettingItem item = (SettingItem) itemViews.get(arrowView);
    	if(item != null){
    		
    		removeView(item);
    		item.clear();
    		itemViews.remove(arrowView);
    	}
    }
    

}
