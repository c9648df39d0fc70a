/*
 * Draws a full-width spacer bar getRealPixel2(20) tall, filled with a colour resource; GoodsItem
 * places it above its header to separate modules.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

public class ModuleDividerView extends RelativeLayout {

	public ModuleDividerView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp = null;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		View view = new View(context);
		view.setBackgroundColor(getResources().getColor(2131099693));
		this.addView(view, lp);
	}

}
