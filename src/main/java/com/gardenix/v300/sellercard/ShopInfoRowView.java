/*
 * One row of the shop information list. It shows a value on the left with an optional tag after
 * it, and a fixed label followed by a unit at the right edge, above a bottom divider inset from
 * the left. bindData fills the value and unit from a TextIntroCtro and shows the tag only when the
 * key is "1".
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

class ShopInfoRowView extends RelativeLayout {

	final HomePage page;
	private TextView valueView;
	private TextView unitView;
	private TextView labelView;
	private LineEdgingButton tagButton;
	private View dividerView;

	public ShopInfoRowView(HomePage homePage, Context context) {
		super(context);
		this.page = homePage;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		valueView = new TextView(context);
		valueView.setTextColor(0xff666666);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(valueView, lp);
		// The id must be set before the tagButton rule below reads getId, so that RIGHT_OF points
		// at this view.
		valueView.setId(2);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.RIGHT_OF, valueView.getId());
		lp.leftMargin = Utils.getRealPixel2(7);
		tagButton = new LineEdgingButton(context);
		tagButton.setText("主营");
		tagButton.setTextColor(0xffff6a6e, 0xffff6a6e);
		tagButton.setSingleLine();
		tagButton.setTextSize(10);
		tagButton.setInsideColor(0xffffffff, 0xffffffff);
		tagButton.setLineWitdth(2);
		tagButton.setLineColor(0xffff6a6e, 0xffff6a6e);
		tagButton.setRadius(Utils.getRealPixel2(5));
		tagButton.setTextLeftRightPadding(Utils.getRealPixel2(8));
		addView(tagButton, lp);
		// The tag starts hidden, and only bindData can show it.
		tagButton.setVisibility(View.GONE);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		unitView = new TextView(context);
		unitView.setTextColor(0xffff6a6e);
		unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		addView(unitView, lp);
		// unitView sits at the right edge and labelView is placed LEFT_OF it, so the label shifts
		// with the unit's width.
		unitView.setId(1);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, unitView.getId());
		labelView = new TextView(context);
		labelView.setTextColor(0xffaaaaaa);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		labelView.setText("服务数：");
		addView(labelView, lp);

		// Height 1 with ALIGN_PARENT_BOTTOM draws a one-pixel line along the row's bottom edge,
		// inset from the left.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(30);
		dividerView = new View(getContext());
		dividerView.setBackgroundColor(getResources().getColor(2131099696));
		addView(dividerView, lp);
	}

	public void bindData(PageDataInfo.TextIntroCtro textIntroCtro) {
		// A null item leaves the previous texts and tag state unchanged.
		if (textIntroCtro == null) {
			return;
		}
		valueView.setText(textIntroCtro.value);
		unitView.setText(textIntroCtro.unit);
		// Only a key exactly equal to "1" shows the tag. A null key or any other key hides it, so
		// rebinding a row resets the tag.
		if (textIntroCtro.key != null && textIntroCtro.key.equals("1")) {
			tagButton.setVisibility(View.VISIBLE);
		}else{
			tagButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The divider is anchored with ALIGN_PARENT_BOTTOM, so hiding it with GONE does not move the
	 * other views.
	 */
	public void setDividerVisible(boolean visible) {
		if (visible) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}
	}
}
