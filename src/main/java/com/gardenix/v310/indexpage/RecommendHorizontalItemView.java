package com.gardenix.v310.indexpage;

import android.content.Context;

import com.gardenix.utils.Utils;

/**
 * A goods cell of the horizontally scrolling section, with a fixed 220px image.
 */
class RecommendHorizontalItemView extends RecommendGoodsItemView {

	RecommendHorizontalItemView(YueGoodsShowListAdapter.RecommendItem item, Context context) {
		super(item, context, Utils.getRealPixel2(220));
	}
}
