package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

/**
 * Row of five star images that shows a score on a 0 to 10 scale, where each point is half a star.
 */
public class StarBar extends LinearLayout {

	private static final int TYPE_BIG = 2;

	private ImageView[] stars = new ImageView[5];
	private int fullStarRes = 2130837728;
	private int halfStarRes = 2130837732;
	private int emptyStarRes = 2130837730;
	private int starSpacing = Utils.getRealPixel2(5);

	public StarBar(Context context) {
		super(context);
		initStars(context);
	}

	/**
	 * TYPE_BIG uses the large star images with wider spacing; any other type the small ones.
	 */
	public StarBar(Context context, int type) {
		super(context);
		if (type == TYPE_BIG) {
			fullStarRes = 2130837729;
			halfStarRes = 2130837733;
			emptyStarRes = 2130837731;
			starSpacing = Utils.getRealPixel2(10);
		}
		initStars(context);
	}

	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStars(context);
	}

	private void initStars(Context context) {
		for (int i = 0; i < stars.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				lp.leftMargin = starSpacing;
			}
			ImageView star = new ImageView(context);
			star.setImageResource(emptyStarRes);
			stars[i] = star;
			addView(star, lp);
		}
	}

	/**
	 * For example, num 7 gives 3 full stars, a half star and 1 empty star. Values are clamped to
	 * 0..10.
	 */
	public void setStarNum(int num) {
		if (num > 10) num = 10;
		if (num < 0) num = 0;
		int fullStars = num / 2;
		boolean half = num % 2 > 0;
		for (int i = 0; i < stars.length; i++) {
			if (i < fullStars) {
				stars[i].setImageResource(fullStarRes);
			} else if (i == fullStars && half) {
				stars[i].setImageResource(halfStarRes);
			} else {
				stars[i].setImageResource(emptyStarRes);
			}
		}
	}

	/**
	 * Rounds to the nearest half star, so 7.6 shows like 8.
	 */
	public void setStarNum(float num) {
		setStarNum(Math.round(num));
	}
}
