/*
 * Shows a row of five star images for a score from 0 to 10, with each star covering two points.
 * Passing type 2 to the constructor switches to the big star images and wider spacing. initStars
 * builds the row with every star full until setStarNum is called.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

public class StarBar extends LinearLayout {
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
	 * Type 2 uses the big stars; any other type the small ones.
	 */
	public StarBar(Context context, int type) {
		super(context);
		if(type == 2)
		{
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
	        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        if (i > 0){
	        	linLayoutParam.leftMargin = starSpacing;
	        }
			ImageView star = new ImageView(context);
			star.setImageResource(fullStarRes);
			stars[i] = star;
			addView(star, linLayoutParam);
		}
	}

	/**
	 * Example: 7 gives three full stars, a half fourth star and one empty; 6 gives three full and
	 * two empty. Scores above 10 cap at 10. Negative scores are not clamped, and -1 leaves every
	 * star empty.
	 */
	public void setStarNum(int num) {
		if (num > 10)num = 10;
		int starNum = num / 2;
		int halfStarNum = num % 2;
		for (int i = 0; i < stars.length; i++) {
			ImageView star = stars[i];
			if (i <= starNum) {
				if (i < starNum) {
					star.setImageResource(fullStarRes);
				} else {
					if (halfStarNum > 0) {
						star.setImageResource(halfStarRes);
					} else {
						star.setImageResource(emptyStarRes);
					}
				}
			} else {
				star.setImageResource(emptyStarRes);
			}
		}
	}

	/**
	 * Rounds half up, so 6.5 becomes 7 and shows a half star.
	 */
	public void setStarNum(float num) {
		setStarNum(Math.round(num));
	}
}
