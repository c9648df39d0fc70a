/*
 * A frame holding one image that fills it, taken from a fixed drawable resource; the owning
 * SortTabLayout is kept in a field.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

class SortTabIconView extends FrameLayout{
	
	final SortTabLayout layout;
	
	private ImageView icon;
	
	public SortTabIconView(SortTabLayout layout, Context context) {
		super(context);
		this.layout = layout;
		initView(context);
	}
	
	private void initView(Context context){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		icon = new ImageView(getContext());
		icon.setImageResource(2130837696);
		icon.setLayoutParams(params);
		addView(icon, params);
	}
}
