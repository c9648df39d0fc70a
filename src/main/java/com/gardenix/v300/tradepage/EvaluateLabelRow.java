/*
 * A white row of three equal-width text cells, used on the evaluate success page either as a
 * header or as a detail line. The mode passed to the constructor sets the top margin of the inner
 * layout, the first pass's cell margin and the text style. setTexts then fills the cells in order.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

class EvaluateLabelRow extends RelativeLayout {
	public static final int MODE_HEADER = 1;
	public static final int MODE_DETAIL = 2;

	private LinearLayout columnsLayout;
	private TextView firstText, secondText, thirdText;
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	private int mode;
	/**
	 * These fields hold only the last cell and params built, and addCells reuses them as scratch.
	 */
	private FrameLayout.LayoutParams cellParams;
	private FrameLayout cell;
	private LinearLayout.LayoutParams columnParams;
	final EvaluateSuccessPage page;

	public EvaluateLabelRow(EvaluateSuccessPage p, Context context, int rowMode) {
		super(context);
		page = p;
		mode = rowMode;
		initViews(context);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params = null;
		if (mode == MODE_HEADER) {
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(22);
		} else if (mode == MODE_DETAIL) {
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		columnsLayout = new LinearLayout(context);
		columnsLayout.setGravity(CENTER_VERTICAL);
		columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
		columnsLayout.setBackgroundColor(Color.WHITE);
		this.addView(columnsLayout, params);

		firstText = new TextView(context);
		secondText = new TextView(context);
		thirdText = new TextView(context);
		textViews.add(firstText);
		textViews.add(secondText);
		textViews.add(thirdText);

		addCells(context);
		if (mode == MODE_HEADER) {
			setHeaderStyle();
		} else if (mode == MODE_DETAIL) {
			setDetailStyle();
		}
	}

	public void setHeaderStyle() {
		for (int i = 0; i < textViews.size(); i++) {
			TextView tv = textViews.get(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	public void addCells(Context context) {
		// With zero width and weight 1, each cell gets an equal third of the row. All three cells
		// share this one params object, so the 17-pixel top margin set on the first pass in detail
		// mode applies to every cell.
		columnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		for (int i = 0; i < textViews.size(); i++) {
			if (i == 0 && mode == MODE_DETAIL) {
				columnParams.topMargin = Utils.getRealPixel2(17);
			}
			cell = new FrameLayout(context);
			this.columnsLayout.addView(cell, columnParams);

			cellParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			cellParams.gravity = Gravity.CENTER;
			cell.addView(textViews.get(i), cellParams);
		}
	}

	public void setTexts(String[] texts) {
		// Only an array of exactly three strings is applied; any other length is ignored without
		// error.
		if (textViews.size() == texts.length) {
			for (int i = 0; i < texts.length; i++) {
				textViews.get(i).setText(texts[i]);
			}
		}
	}

	public void setDetailStyle() {
		for (int i = 0; i < textViews.size(); i++) {
			TextView tv = textViews.get(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// The middle cell is orange and the other two are grey.
			if (i != 1) {
				tv.setTextColor(Color.rgb(102, 102, 102));
			} else {
				tv.setTextColor(Color.rgb(254, 153, 32));
			}
		}
	}
}
