/*
 * Builds a top bar with two slots, slot 1 for filtering and slot 2 for sorting, plus a single
 * OptsPage popup shared by both. setInfo reads the screening data, decides which slots have
 * options and makes the bar visible. showFilter and showSort then load the matching option group
 * into the popup, attach a multi- or single-select listener and pop it up through Main.
 * resetSeekbar closes the popup through Main, and clearOpts clears the popup and drops it.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.common.serverapi.PageDataInfo.ScreeningInfo;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.v310.pages.ClassifyPageItem.OnSeekBarClickListener;
import com.gardenix.v310.pages.ClassifyPageItem.OnSelectOptionListener;
import com.gardenix.v310.pages.OptsPage;

import org.json.JSONObject;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.v310.pages.ClassifyPageItem;

/**
 * 带筛选和排序选项的顶部栏
 *
 */
public class ChooseSeekBar extends RelativeLayout{
	SeekBar seekBar;
	JSONObject json;
	PageDataInfo.OptionInfo optionInfo;
	PageDataInfo.ScreeningInfo screeningInfo;
	private PageDataInfo.OptionInfo sortInfo;
	private PageDataInfo.OptionInfo filterInfo;
	private OptsPage optsPage;
	ClassifyPageItem.OnSelectOptionListener selectOptionListener;
	ClassifyPageItem.OnSeekBarClickListener seekBarClickListener;
	
	public ChooseSeekBar(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		seekBar = new SeekBar(context);
		seekBar.setBtmLineColor(0xFFdddddd);
		this.addView(seekBar, params);
		// The bar stays hidden until setInfo finds a non-empty filter or sort option list.
		seekBar.setVisibility(View.GONE);
		seekBar.setId(1);
		seekBar.hide(0);
		seekBar.setOnBtnClickListener(new ChooseSeekBarButtonListener(this));
		optsPage = new OptsPage(context);
		// The same popup instance serves both filter and sort; each show call swaps its select
		// listener.
		optsPage.setDisplayListener(new ChooseSeekBarHideListener(this));
	}
	
	public void cleanJson(){
		json = null;
	}
	
	public void clearOpts(){
		if(optsPage != null){
			optsPage.clear();
			optsPage = null;
		}
	}
	
	public void resetSeekbar(){
		if(optsPage != null){
			// Closes the popup only when Main currently reports a page of the popup's class, so
			// calling this with no popup shown does nothing.
			if(Main.getInstance().getPage(optsPage.getClass()) != null)
				Main.getInstance().closePopupPage(optsPage);
		}
	}
	public void resetSeekbarState(){
		seekBar.setStatus(1, SeekBar.STATUS_INACTIVE);
		seekBar.setStatus(2, SeekBar.STATUS_INACTIVE);
	}
	/**
	 * 设置顶部滚动条
	 * @param screenInfo
	 * */
	public void setInfo(PageDataInfo.ScreeningInfo screenInfo){
		
		if(screenInfo != null){
			screeningInfo = screenInfo;
			// Filter and sort data are overwritten only when present, so a screening object that
			// lacks one keeps the one from an earlier call.
			if(screeningInfo.mFilterItem != null){
				filterInfo = screeningInfo.mFilterItem;
				if(filterInfo.subItems != null && filterInfo.subItems.size() > 0){
					seekBar.setVisibility(View.VISIBLE);
					seekBar.setText(1, "筛选");
				}
			}
			if(screeningInfo.mGoodsSortInfo != null){
				sortInfo = screeningInfo.mGoodsSortInfo;
				if(sortInfo.subItems != null && sortInfo.subItems.size() > 0){
					seekBar.setVisibility(View.VISIBLE);
					// Every selected sort option recolors slot 2 and, if it has a title, sets the
					// slot's text; with two selected options, the later one's title is what stays
					// shown.
					for (int i = 0; i < sortInfo.subItems.size(); i++) {
						if (((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).isSelect) {
							seekBar.setTextColor(2);
							if(((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).title != null)
								seekBar.setText(2, ((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).title);
						}
					}
					
				}
			}
		}
	}
	
	public void setSelectListener(ClassifyPageItem.OnSelectOptionListener onSelectOptionListener){
		this.selectOptionListener = onSelectOptionListener;
	}
	
	public void showFilter(){
		if(filterInfo != null){
			// Filter choices go through a multi-select listener, while showSort uses a
			// single-select one.
			optsPage.setSelectListener(new ChooseSeekBarMultiSelectListener(this));
			optsPage.fillOptions(filterInfo);
			Main.getInstance().popupPage(optsPage);
		}
	}
	
	public void showSort(){
		if(sortInfo != null){
			optsPage.setSelectListener(new ChooseSeekBarSingleSelectListener(this));
			optsPage.fillOptions(sortInfo);
			Main.getInstance().popupPage(optsPage);
		}
	}
	
	public void setSeekBarText(int index, String text){
		seekBar.setText(index, text);
	}
	
	public void setSeekBarTextColor(int index){
		seekBar.setTextColor(index);
	}
	
	public void setSeekBarListener(ClassifyPageItem.OnSeekBarClickListener onSeekBarClickListener){
		this.seekBarClickListener = onSeekBarClickListener;
	}
}
