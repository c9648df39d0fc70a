/*
 * Builds a style-picking page: a title bar with a centered title, a back button and a confirm text
 * button, and a three-column grid of style items below it. setPageInfo turns each available
 * StyleInfo into a StyleItem and marks it selected when its name appears in a space-separated
 * selection string. getSelectedStyleNames joins the selected names back into that same
 * space-separated form. The grid adapter and both title-bar click listeners are constructed with
 * this page.
 */
package com.gardenix.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.edit.EditUserInfo.StyleInfo;

import java.util.ArrayList;

public class StyleEditPage extends BasePage implements EditInputPage {
	private final String TAG = "StyleEditPage";

	private RelativeLayout titleBar;
	ImageButton backButton;
	private TextView confirmButton;
	
	private GridView styleGrid;
	private StyleGridAdapter styleAdapter;
	
	/**
	 * Set only by setSelectedStylesList, which replaces it with a new list on each call.
	 */
	ArrayList selectedStyles;

	/**
	 * StyleItem entries in the order setPageInfo received their StyleInfo objects; setPageInfo
	 * appends to this list and nothing here clears it.
	 */
	ArrayList styleItems;
	
	int maxSelect;
	/**
	 * Incremented by setPageInfo once per name match and not reset between calls.
	 */
	int selectedCount = 0;
	
	OnResultReturnListener resultListener;
	
	public StyleEditPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public StyleEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	public StyleEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * listener already exists when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new BackClickListener2(this);
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(2130837735);
		addView(titleBar, params);
		// The grid's BELOW rule refers to this id, and without it the grid could not be placed
		// under the title bar.
		titleBar.setId(1);
		{
			TextView tv;
			RelativeLayout.LayoutParams r_params;
			
			r_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			r_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv = new TextView(context);
			tv.setText("\u9009\u62e9\u98ce\u683c");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv.setTextColor(0xff333333);
			titleBar.addView(tv, r_params);
			
			r_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			r_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			r_params.addRule(RelativeLayout.CENTER_VERTICAL);
			backButton = new ImageButton(getContext());
			backButton.setButtonImage(2130837670, 2130837669);
			backButton.setOnClickListener(clickListener);
			titleBar.addView(backButton, r_params);
			backButton.setOnClickListener(clickListener);
			
			// Uses the same 100-unit height as the title bar, so the confirm tap area spans the
			// bar's full height.
			r_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
			r_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			r_params.addRule(RelativeLayout.CENTER_VERTICAL);
			confirmButton = new TextView(context);
			confirmButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			confirmButton.setTextColor(0xffff4978);
			confirmButton.setText("\u786e\u5b9a");
			confirmButton.setGravity(Gravity.CENTER);
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleBar.addView(confirmButton, r_params);
			confirmButton.setOnClickListener(new ConfirmClickListener3(this));
		}
		
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, titleBar.getId());
			params.setMargins(Utils.getRealPixel2(26), Utils.getRealPixel2(30), Utils.getRealPixel2(26), 0);
			styleGrid = new GridView(context);
			styleGrid.setNumColumns(3);
			styleGrid.setVerticalSpacing(Utils.getRealPixel2(25));
			styleGrid.setHorizontalSpacing(Utils.getRealPixel2(25));
			styleGrid.setVerticalScrollBarEnabled(false);
			styleGrid.setSelector(getResources().getDrawable(2131099669));
			styleGrid.setFadingEdgeLength(0);
			addView(styleGrid, params);
		}
		
		// Created before the adapter that receives this page is built.
		styleItems = new ArrayList();
		
		styleAdapter = new StyleGridAdapter(this);
		styleGrid.setAdapter(styleAdapter);
	}
	
	public void setMaxSelect(int max) {
		maxSelect = max;
	}
	
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		resultListener = listener;
	}
	
	/**
	 * styleSelectedList must be non-null because its styleName is read; a null or empty styleName
	 * selects nothing. For example, styleName "A B" with available styles [A, C, B] selects A and
	 * B and adds 2 to selectedCount. Because the split is on single spaces, "A  B" yields an empty
	 * token that matches no non-empty name. "A A" marks A once but adds 2 to the count.
	 */
	public void setPageInfo(StyleInfo styleSelectedList, ArrayList styleInfoList) {
		String[] styleSelectedNames = {};
		if (!TextUtils.isEmpty(styleSelectedList.styleName)) {
			styleSelectedNames = styleSelectedList.styleName.split(" ");
		}
		// Unchecked cast, so each element must be a StyleInfo or the loop throws
		// ClassCastException when it reaches that element.
		for (StyleInfo styleInfo : (ArrayList<StyleInfo>)styleInfoList) {
			StyleItem item = new StyleItem(this);
			item.name = styleInfo.styleName;
			item.selected = false;
			if (styleSelectedNames.length > 0) {
				for (int i = 0; i < styleSelectedNames.length; i++) {
					if (styleSelectedNames[i].equals(styleInfo.styleName)) {
						item.selected = true;
						selectedCount++;
					}
				}
			}
			styleItems.add(item);
		}
	}
	
	public void setSelectedStylesList(ArrayList list) {
		selectedStyles = new ArrayList();
		// Each element must be a String, or the loop throws ClassCastException when it reaches
		// that element.
		for (String style : (ArrayList<String>)list) {
			selectedStyles.add(style);
		}
	}
	
	/**
	 * Each selected name is followed by a space, so selected A and C give "A C ", and no selection
	 * gives "". The trailing space is harmless to setPageInfo, because split drops trailing empty
	 * tokens.
	 */
	final String getSelectedStyleNames() {
		String result = "";
		for (int i = 0; i < styleItems.size(); i++) {
			if (((StyleItem)styleItems.get(i)).selected) {
				result += ((StyleItem)styleItems.get(i)).name;
				result += " ";
			}
		}
		
		return result;
	}
}
