package com.gardenix.v300.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

/**
 * Five stars to tap on the evaluate page. A tap fills the stars up to the tapped one, stores
 * that number as the page's rank and brings up the detail section and the comment field.
 */
class RatingStarsView extends LinearLayout {
	final EvaluatePage page;
	private final ImageView[] stars = new ImageView[5];

	public RatingStarsView(EvaluatePage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(HORIZONTAL);
		for (int i = 0; i < stars.length; i++) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				lp.leftMargin = Utils.getRealPixel2(30);
			}
			stars[i] = new ImageView(context);
			stars[i].setImageResource(R.drawable.unrated_star);
			final int rank = i + 1;
			stars[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setRank(rank);
				}
			});
			addView(stars[i], lp);
		}
	}

	private void setRank(int rank) {
		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(i < rank ? R.drawable.rated_star : R.drawable.unrated_star);
		}
		page.rank = String.valueOf(rank);
		page.detailSection.setVisibility(View.VISIBLE);
		page.contentEdit.setVisibility(View.VISIBLE);
	}
}
