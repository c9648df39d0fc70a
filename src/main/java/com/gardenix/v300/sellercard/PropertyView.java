/*
 * Collapsible block of the seller home page that shows personal properties: a ContactRowView
 * header, then a content area. setProperty refills the content area with a row of four figure icon
 * buttons and one title and text pair for each description entry. setProperty also decides whether
 * a trailing divider is added. setExpanded shows or hides the content area and toggles the
 * header's line. The expanded flag only feeds isExpanded and does not change what setProperty
 * builds.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

/**
 * 个人属性视图
 */
class PropertyView extends LinearLayout {
	final HomePage page;
	/**
	 * Starts false, but contentLayout stays visible until setExpanded is first called.
	 */
	private boolean expanded;
	private ContactRowView header;
	private LinearLayout contentLayout;

	public PropertyView(HomePage page, Context context) {
		super(context);
		this.page = page;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		header = new ContactRowView(page, getContext());
		addView(header, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, lp);
	}

	/**
	 * notInfoEmpty comes in from the caller as a starting value. It becomes true when a figure
	 * block is built or when a description has both a title and content, and if it ends true a
	 * divider is appended.
	 */
	public void setProperty(PageDataInfo.Property property, boolean notInfoEmpty) {
		// A null property keeps the header's previous title and icon, but the content is still
		// cleared.
		if (property != null) {
			header.setTitle(property.title);
			header.setImageUrl(property.icon);
		}

		// Clearing first makes repeated calls replace the old content instead of stacking on it.
		contentLayout.removeAllViews();
		if (property != null && property.mFigure != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(45);
			TextView figureTitleView = new TextView(getContext());
			figureTitleView.setTextColor(0xff333333);
			figureTitleView.setText("身材");
			figureTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			contentLayout.addView(figureTitleView, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(30);
			lp.leftMargin = Utils.getRealPixel2(40);
			lp.rightMargin = Utils.getRealPixel2(40);
			LinearLayout figureLayout = new LinearLayout(getContext());
			figureLayout.setBackgroundColor(0xffffffff);
			figureLayout.setOrientation(LinearLayout.HORIZONTAL);
			contentLayout.addView(figureLayout, lp);

			// Each of the four buttons has weight 1, so they share the row's width equally.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton iconButton = new IconButton(getContext());
			iconButton.setGravity(Gravity.CENTER);
			iconButton.setTextColor(0xff666666);
			iconButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			iconButton.setOrientation(LinearLayout.VERTICAL);
			iconButton.setTextMarginTop(Utils.getRealPixel2(12));
			iconButton.setButtonImage(2130837858, 2130837858);
			figureLayout.addView(iconButton, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton iconButton2 = new IconButton(getContext());
			iconButton2.setGravity(Gravity.CENTER);
			iconButton2.setTextColor(0xff666666);
			iconButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			iconButton2.setOrientation(LinearLayout.VERTICAL);
			iconButton2.setTextMarginTop(Utils.getRealPixel2(12));
			iconButton2.setButtonImage(2130837860, 2130837860);
			figureLayout.addView(iconButton2, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton iconButton3 = new IconButton(getContext());
			iconButton3.setGravity(Gravity.CENTER);
			iconButton3.setTextColor(0xff666666);
			iconButton3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			iconButton3.setOrientation(LinearLayout.VERTICAL);
			iconButton3.setTextMarginTop(Utils.getRealPixel2(12));
			iconButton3.setButtonImage(2130837857, 2130837857);
			figureLayout.addView(iconButton3, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton iconButton4 = new IconButton(getContext());
			iconButton4.setGravity(Gravity.CENTER);
			iconButton4.setTextColor(0xff666666);
			iconButton4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			iconButton4.setOrientation(LinearLayout.VERTICAL);
			iconButton4.setTextMarginTop(Utils.getRealPixel2(12));
			iconButton4.setButtonImage(2130837859, 2130837859);
			figureLayout.addView(iconButton4, lp);

			if (property != null) {
				iconButton.setText(property.mFigure.height);
				iconButton2.setText(property.mFigure.weight);
				iconButton3.setText(property.mFigure.cup_size);
				// An empty or null cup_size hides the third button with GONE, so only three
				// buttons share the row.
				if (TextUtils.isEmpty(property.mFigure.cup_size)) {
					iconButton3.setVisibility(View.GONE);
				} else {
					iconButton3.setVisibility(View.VISIBLE);
				}
				// The fourth button's icon switches on the same check, so it shows a different
				// image when cup_size is empty.
				int imgId = TextUtils.isEmpty(property.mFigure.cup_size) ? 2130837856
						: 2130837859;
				iconButton4.setButtonImage(imgId, imgId);
				iconButton4.setText(property.mFigure.bwh_size);
			}
			// A figure block counts as content on its own, even when all its texts are empty.
			notInfoEmpty = true;
		}
		if (property != null && property.mDescription != null) {
			for (int i = 0; i < property.mDescription.size(); i++) {
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = Utils.getRealPixel2(50);
				TextView titleView = new TextView(getContext());
				titleView.setTextColor(0xff333333);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				contentLayout.addView(titleView, lp);

				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = Utils.getRealPixel2(15);
				lp.leftMargin = Utils.getRealPixel2(30);
				lp.rightMargin = Utils.getRealPixel2(30);
				TextView contentView = new TextView(getContext());
				contentView.setTextColor(0xff666666);
				contentView.setGravity(Gravity.CENTER);
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				contentLayout.addView(contentView, lp);

				// Each entry is cast to TextIntroCtro, so an entry of any other type throws
				// ClassCastException.
				String title = ((PageDataInfo.TextIntroCtro) property.mDescription.get(i)).key;
				String content = ((PageDataInfo.TextIntroCtro) property.mDescription.get(i)).value;

				titleView.setText(title);
				contentView.setText(content);
				// Incomplete pairs are still added but hidden with GONE, so they take no space.
				// For example, a key with an empty value hides both views.
				if (title == null || content == null || title.length() == 0 || content.length() == 0) {
					titleView.setVisibility(View.GONE);
					contentView.setVisibility(View.GONE);
				} else if (!notInfoEmpty) {
					notInfoEmpty = true;
				}
			}
		}
		
		// The divider is added inside contentLayout, so it is hidden along with the content when
		// the block is collapsed.
		if (notInfoEmpty) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			lp.topMargin = Utils.getRealPixel2(50);
			lp.leftMargin = Utils.getRealPixel2(30);
			View divier = new View(getContext());
			contentLayout.addView(divier, lp);
		}
	}

	/**
	 * After construction both views exist, so the null checks only matter if this runs before
	 * initViews.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (header != null) {
			header.setLineVisible(expanded);
		}
		if (contentLayout != null) {
			contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

}
