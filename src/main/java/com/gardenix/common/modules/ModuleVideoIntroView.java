/*
 * Builds in code a grey-backed vertical panel: a white text block with title, description and date
 * sits above a white strip holding one FindLableItem for tags. Construction fills the texts with
 * fixed initial values. setBaseItemInfo later overwrites all three texts and shows the tag strip
 * only when the info carries tag items. All three constructors call initViews, so the hierarchy is
 * the same whether the view is created in code or inflated from XML.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;

public class ModuleVideoIntroView extends RelativeLayout  implements ICtrl{
	private LinearLayout rootLayout;
	private LinearLayout textContainer;
	private TextView titleView, descView, dateView;
	private LinearLayout tagContainer;
	private FindLableItem tagView;
	
	public ModuleVideoIntroView(Context context) {
		super(context);
		initViews(context);
	}
	public ModuleVideoIntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ModuleVideoIntroView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	/**
	 * Runs once per instance. Pixel sizes go through Utils.getRealPixel2, while text sizes use
	 * plain setTextSize values, which Android reads as sp.
	 */
	private void initViews(Context context){
		LinearLayout.LayoutParams params;
		rootLayout = new LinearLayout(context);
		// The grey root fills this layout and shows through the 20-unit top margin of the tag
		// strip, which visually separates the two white blocks.
		rootLayout.setBackgroundColor(0XFFF2F2F2);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, params);
		
		textContainer = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.setBackgroundColor(Color.WHITE);
		// Padding order is left, top, right, bottom: 30, 18, 25 and 20 units before scaling.
		textContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(18), Utils.getRealPixel2(25), Utils.getRealPixel2(20));
		rootLayout.addView(textContainer, params);
		
		titleView = new TextView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Initial text only; setBaseItemInfo replaces it with info.title.
		titleView.setText("约约");
		titleView.setTextSize(17);
		titleView.setTextColor(0XFF333333);
		textContainer.addView(titleView, params);
		
		descView = new TextView(context);
		// Adds getRealPixel2(2) pixels between lines; the multiplier 1 keeps the normal line
		// height.
		descView.setLineSpacing(Utils.getRealPixel2(2), 1);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, Utils.getRealPixel2(7), 0, Utils.getRealPixel2(6));
		descView.setText("示例企业");
		descView.setTextSize(14);
		descView.setTextColor(0XFF777777);
		textContainer.addView(descView, params);
		
		dateView = new TextView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dateView.setText("2016-07-06");
		dateView.setTextSize(13);
		dateView.setTextColor(0XFF777777);
		textContainer.addView(dateView, params);
		
		// The width is WRAP_CONTENT, so the strip's white background spans only the tag content
		// plus its 30-unit left padding, not the full row.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(20);
		tagContainer = new LinearLayout(context);
		tagContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), 0, 0);
		tagContainer.setBackgroundColor(Color.WHITE);
		rootLayout.addView(tagContainer, params);
		
		tagView = new FindLableItem(context);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tagContainer.addView(tagView, p);
	}
	/**
	 * info must be non-null. The strip is shown whenever tagItems is non-null, even if that list
	 * is empty, and it is gone only for null.
	 */
	public void setBaseItemInfo(BaseItemInfo info){
		titleView.setText(info.title);
		descView.setText(info.description);
		dateView.setText(info.dateTxt);
		if(info.tagItems != null){
			tagContainer.setVisibility(VISIBLE);
			tagView.setItemInfo(info.tagItems);
		}else{
			tagContainer.setVisibility(GONE);
		}
	}
}
