/*
 * GridView that reports the full height of all its rows when its layout height is WRAP_CONTENT and
 * measures normally otherwise. ModuleTwoImgsInOneRowView adds it with WRAP_CONTENT inside a
 * vertical layout.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.widget.GridView;

class WrapHeightGridView extends GridView {
	final ModuleTwoImgsInOneRowView owner;

	public WrapHeightGridView(ModuleTwoImgsInOneRowView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any fixed or MATCH_PARENT height keeps GridView's normal measuring.
		if (getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// measure with a very large AT_MOST height so every row is laid out
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			// The shift by 2 keeps the size within the 30 bits MeasureSpec leaves beside the two
			// mode bits.
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
}
