/*
 * Callback for star changes in the page's rating rows. It finds the row that changed, sets that
 * row's value label from its score, and then adjusts the page's section layout.
 */
package com.gardenix.v300.tradepage;

import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.v300.tradepage.OrderEvaluatePage.StarChangeCallBack;

class StarRatingListener implements StarChangeCallBack {
	final OrderEvaluatePage page;

	StarRatingListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void OnChangelistener(View v) {
		if (page.ratingRows != null) {
			int score = -1;
			int message_form = -1;
			for (StarRatingRow ss : page.ratingRows) {
				if (ss == v) {
					score = ss.getScore();
					// The row's tag must be an Integer. Tag 0 gives star-count labels and any
					// other tag gives the quality words, so a score of 3 on a tag-0 row shows the
					// three-star label. Scores outside 1 to 5 give an empty label.
					message_form = (Integer) ss.getTag();
					String text = "";
					if (message_form == 0) {
						switch (score) {
						case 1:
							text = "1星";
							break;
						case 2:
							text = "2星";
							break;
						case 3:
							text = "3星";
							break;
						case 4:
							text = "4星";
							break;
						case 5:
							text = "5星";
							break;
						default:
							break;
						}
					} else {
						switch (score) {
						case 1:
							text = "差";
							break;
						case 2:
							text = "一般";
							break;
						case 3:
							text = "好";
							break;
						case 4:
							text = "很好";
							break;
						case 5:
							text = "非常好";
							break;
						default:
							break;
						}
					}
					ss.setValue(text);
				}
				// 如果交易评价评完之后 就开始评论
				if (message_form == 0) {
					page.firstDivider.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) page.sectionDivider.getLayoutParams();
					params.topMargin = Utils.getRealPixel2(20);
					page.sectionDivider.setLayoutParams(params);
					ss.setVisibility(View.VISIBLE);
				}

			}
		}
	}
}
