/*
 * A horizontal row of five padded star images that starts unrated. One touch listener on the whole
 * bar maps each touch to a star, sets rating, and notifies the page and an optional callback.
 */
package com.gardenix.v300.tradepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;
import com.gardenix.v300.tradepage.OrderEvaluatePage.StarChangeCallBack;

class StarRatingBar extends LinearLayout {
	/**
	 * Package-visible so StarRatingTouchListener can swap star images and write the rating
	 * directly.
	 */
	ImageView[] stars;
	private final int maxStars;
	/**
	 * Position of the touched star, from 1 to 5; it stays 0 until the first hit.
	 */
	int rating;
	StarChangeCallBack callback;
	final OrderEvaluatePage page;

	public StarRatingBar(OrderEvaluatePage p, Context context) {
		super(context);
		page = p;
		maxStars = 5;
		initStars(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initStars(Context context) {
		stars = new ImageView[maxStars];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < maxStars; ++i) {
			stars[i] = new ImageView(context);
			stars[i].setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(10), Utils.getRealPixel2(15),
					Utils.getRealPixel2(10));

			stars[i].setImageResource(R.drawable.unrated_star);
			this.addView(stars[i], params);
		}

		// Touches are handled on the bar rather than on each star, so a drag across the stars
		// updates the rating as it moves.
		this.setOnTouchListener(new StarRatingTouchListener(this));
	}

	public int getRating() {
		return rating;
	}

	public void setStarChangeCallback(StarChangeCallBack callBack) {
		callback = callBack;
	}
}
