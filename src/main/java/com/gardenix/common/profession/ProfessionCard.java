/*
 * Shows one profession as a card with its title, a grey value line, an optional figure/gender view
 * and a row that marks it as the main profession. setItemInfo binds a ProfessionInfo and sets the
 * row's state from isMainProfession. setBtnOn and setBtnOff keep the selected flag and
 * info.isMainProfession in step. Clicks on the row go to ProfessionCardClickListener, which can
 * reach the stored completeListener.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.InputItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.utils.Utils;

public class ProfessionCard extends RelativeLayout {
	private LinearLayout container;
	private TextView titleText, subtitleText;
	private ProfessionGenderView figureView;
	RelativeLayout mainButton;
	private TextView mainButtonText;
	InputItemInfo selectedItem;
	
	private ProfessionInfo info;
	boolean selected;

	/**
	 * Index 0 is the label for the unset state and index 1 the label for the set state. setBtnOff
	 * and setBtnOn pick between them.
	 */
	private final String labels[] = {"点击设为主营职业", "已设为主营职业"};
	
	/**
	 * Set to this at the end of buildLayout.
	 */
	ProfessionCard self;
	
	YourProfessionPage.OnSetCompleteListener completeListener;
	
	private OnClickListener clickListener = new ProfessionCardClickListener(this);
	
	/**
	 * Unlike the pages, all three constructors build the layout.
	 */
	public ProfessionCard(Context context) {
		super(context);
		buildLayout(context);
	}
	
	public ProfessionCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}
	
	public ProfessionCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}
	
	private void buildLayout(Context context) {
		LayoutParams params;
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(20);
		params.topMargin = Utils.getRealPixel2(20);
		params.rightMargin = Utils.getRealPixel2(20);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(0XFFFFFFFF);
		// The 45-pixel bottom padding stands in for the hidden row. setButtonVisible removes it
		// while the row is shown.
		container.setPadding(0, 0, 0, Utils.getRealPixel2(45));
		addView(container, params);
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = Utils.getRealPixel2(40);
		lParams.topMargin = Utils.getRealPixel2(42);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		titleText.setTextColor(0XFF333333);
		container.addView(titleText, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = Utils.getRealPixel2(40);
		lParams.topMargin = Utils.getRealPixel2(17);
		lParams.rightMargin = Utils.getRealPixel2(40);
		subtitleText = new TextView(context);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		subtitleText.setTextColor(0XFFAAAAAA);
		container.addView(subtitleText, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		figureView = new ProfessionGenderView(this, context);
		figureView.setVisibility(View.GONE);
		container.addView(figureView, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
		lParams.topMargin = Utils.getRealPixel2(46);
		mainButton = new RelativeLayout(context);
		mainButton.setBackgroundColor(0XFFFFFFFF);
		mainButton.setOnClickListener(clickListener);
		mainButton.setVisibility(View.GONE);
		container.addView(mainButton, lParams);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(0XFFDDDDDD);
		mainButton.addView(line, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainButtonText = new TextView(context);
		mainButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mainButtonText.setTextColor(0XFF333333);
		mainButtonText.setText(labels[0]);
		mainButton.addView(mainButtonText, params);
		
		self = this;
	}
	
	public String getProfessionId() {
		// Returns an empty string until setItemInfo has bound an info.
		return info != null ? info.id : "";
	}
	
	/**
	 * The state is written through to the bound info, so another card bound to the same info later
	 * shows it as not main.
	 */
	public void setBtnOff() {
		mainButton.setBackgroundColor(0XFFFFFFFF);
		mainButtonText.setText(labels[0]);
		mainButtonText.setTextColor(0XFF333333);
		if (selected)
			selected = false;
		
		if (info != null)
			info.isMainProfession = false;
	}
	
	/**
	 * Greys the row and marks the bound info as the main profession.
	 */
	public void setBtnOn() {
		mainButton.setBackgroundColor(0XFFE6E6E6);
		mainButtonText.setText(labels[1]);
		mainButtonText.setTextColor(0XFF999999);
		if (!selected)
			selected = true;
		
		if (info != null)
			info.isMainProfession = true;
	}
	
	public void setButtonVisible(boolean isVisible) {
		if (isVisible) {
			mainButton.setVisibility(View.VISIBLE);
			container.setPadding(0, 0, 0, 0);
		} else {
			mainButton.setVisibility(View.GONE);
			container.setPadding(0, 0, 0, Utils.getRealPixel2(45));
		}
	}
	
	/**
	 * info must be non-null. The figure view appears only when both propertys and mFigure exist.
	 * Its gender comes from the first input item's value, and that value is shown only when
	 * isShowGuide is false.
	 */
	public void setItemInfo(ProfessionInfo info, boolean isShowGuide) {
			this.info = info;
			titleText.setText(info.title);
			subtitleText.setText(info.value);
			if (info.propertys != null && info.propertys.mFigure != null) {
				figureView.setVisibility(View.VISIBLE);
				figureView.attributeBar.setEditUserInfo(info.propertys.mFigure);
				if (info.propertys.mItems != null && info.propertys.mItems.size() > 0) {
					selectedItem = (InputItemInfo) info.propertys.mItems.get(0);
					if (selectedItem != null) {
						figureView.setGender(selectedItem.value);
						
					    if (!isShowGuide) {
						    figureView.showValue(selectedItem.value, false);
					        figureView.hintView.setText(selectedItem.value);
					    }
					}
				}
			}
			
			// The button state is applied last, so it always matches the new info's flag.
			if (info.isMainProfession)
				setBtnOn();
			else
				setBtnOff();
	}
	
	public void setListener(YourProfessionPage.OnSetCompleteListener listener) {
		completeListener = listener;
	}
}
