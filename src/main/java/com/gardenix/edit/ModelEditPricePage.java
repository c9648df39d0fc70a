/*
 * Edits booking settings as a ListView: the header holds the credit-level and per-shoot headcount
 * rows, the footer holds the add-style button, and the rows are the main style followed by the
 * other styles. setEditUserInfo must run before the click handlers use userInfo. It fills
 * defaults, rebuilds the style rows and the list of taken style names, and shows the add button
 * only once the main style has a name and a price. Choices open popup pages whose result listeners
 * receive this page.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.util.ArrayList;

public class ModelEditPricePage extends LinearLayout {

	private final String tag = "ModelEditPricePage";
	
	ImageButton backButton;
	LevelRequireItem levelItem;
	LimitNumItem limitNumItem;
	AddStyleButton addStyleButton;
	EditUserInfo userInfo;
	ListView listView;
	/**
	 * Rows for the adapter: index 0 is the main style, then each otherStyle entry in order.
	 */
	ArrayList styleItems;
	StyleListAdapter adapter;
	
	/**
	 * Every style name word in use across styleItems; it is passed to PriceEditPage and its count
	 * is compared with mAllStyles.
	 */
	private ArrayList selectedStyles;
	
	int currentPosition = -2;
	
	public ModelEditPricePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ModelEditPricePage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Looks up the 1-based level i in mLevelItems, so level 1 reads item 0; returns "" when the
	 * list is missing or empty or the name is blank.
	 */
	private String getLevelName(int i){
		String name = "";
		if(userInfo.mLevelItems != null && userInfo.mLevelItems.size() > 0
				&& !TextUtils.isEmpty(userInfo.mLevelItems.get(i - 1).name)){
			name = userInfo.mLevelItems.get(i - 1).name;
		}
		return name;
	}
	
	private void initViews(Context context){
		setBackgroundColor(getResources().getColor(R.color.all_background));
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams lp;
		LinearLayout tmpPanel;
		{//head view
			tmpPanel = new LinearLayout(context);
			tmpPanel.setOrientation(LinearLayout.VERTICAL);
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(30);
			// The header panel is built separately and added to the list at the header step below,
			// so it scrolls with the style rows.
			levelItem = new LevelRequireItem(ModelEditPricePage.this, context);
			levelItem.setTitle("信用等级要求");
			levelItem.setDescription("摄影师约拍你的认证要求");
			levelItem.setOnClickListener(clickListener);
			tmpPanel.addView(levelItem, lp);
			
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			lp.topMargin = Utils.getRealPixel2(30);
			lp.bottomMargin = Utils.getRealPixel2(30);
			limitNumItem = new LimitNumItem(ModelEditPricePage.this, context);
			limitNumItem.setTitle("每次摄影人数不得超过");
			limitNumItem.setOnClickListener(clickListener);
			tmpPanel.addView(limitNumItem, lp);
		}
		{//footer
			LinearLayout footer = new LinearLayout(context);
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			lp.bottomMargin = Utils.getRealPixel2(30);
			addStyleButton = new AddStyleButton(ModelEditPricePage.this, context);
			addStyleButton.setOnClickListener(clickListener);
			footer.addView(addStyleButton, lp);
			
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			listView = new ListView(context);
			// Header and footer are added before setAdapter, which older ListView API levels
			// require.
			listView.addHeaderView(tmpPanel);
			listView.addFooterView(footer);
			listView.setDividerHeight(0);
			listView.setSelector(getResources().getDrawable(2131099669));
			listView.setFadingEdgeLength(0);
			listView.setVerticalScrollBarEnabled(false);
			addView(listView, lp);
		}
		
		// Created before the adapter, which reads the rows from this page.
		styleItems = new ArrayList();
		adapter = new StyleListAdapter(ModelEditPricePage.this);
		listView.setAdapter(adapter);
		
	}
	
	
	
	private OnClickListener clickListener = new ItemClickListener(this);
	
	final void openStylePage(EditUserInfo.StyleInfo info,int position){
		openStylePageWithMode(info, position, 0);
	}
	
	/**
	 * Mode 0 hides delete and caps selection at 3 styles; any other mode allows unlimited
	 * selection. openStylePage always passes 0.
	 */
	final void openStylePageWithMode(EditUserInfo.StyleInfo info,int position,int mode){
		PriceEditPage page = new PriceEditPage(getContext());
		page.setPageInfo(info);
		page.setSelectedStylesList(selectedStyles);
		page.setStyleTag(userInfo.mAllStyles);
		if(mode==0){
			page.hideDeleteBtn();
			page.setStyleMaxSelect(3);
		}else{
			page.setStyleMaxSelect(Integer.MAX_VALUE);
		}
		// The listener gets position and mode so the result is applied to the right row.
		page.setOnResultReturnListener(new StyleResultListener(ModelEditPricePage.this,position,mode));
		Main.getInstance().popupPage(page);
	}
	
	
	/**
	 * Compares counts only: with 5 names selected out of 5 available styles, it toasts and returns
	 * false.
	 */
	final boolean canAddStyle(){
		if(selectedStyles.size() == userInfo.mAllStyles.size()){
			Toast.makeText(getContext(), "已无风格可选", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Offers "1" to "10" and preselects the index whose text equals limitNum, or -1 if none
	 * matches; for example "4" selects index 3.
	 */
	final void showLimitNumChoice(){
		ChoicePage cp = new ChoicePage(getContext());
		cp.setTitle("每次拍摄人数不超过");
		String[] items = new String[10];
		int selection = -1;
		for(int i = 0; i < items.length; i++){
			items[i] = String.valueOf(i + 1);
		}
		for(int i = 0; i < items.length; i++){
			if(userInfo.limitNum.equals(items[i])){
				selection = i;
			}
		}
		cp.setSingleChoiceItems(items, selection, new LimitNumChoiceListener(ModelEditPricePage.this, cp));
		
		Main.getInstance().popupPage(cp);
	}
	
	final void showLevelChoice(){
		CreditLevelPage cp = new CreditLevelPage(getContext());
		cp.setLevelItemText(userInfo.mLevelItems);
		// levelRequire is passed straight through as the selected position.
		cp.setSelectPosition(userInfo.levelRequire);
		cp.setOnResultReturnListener(new LevelResultListener(ModelEditPricePage.this));
		Main.getInstance().popupPage(cp);
	}
	
	/**
	 * Appends to styleItems without clearing; setEditUserInfo clears it first. A null otherStyle
	 * is replaced with an empty list so later code has one.
	 */
	private void refreshViews(){
		
		String defaultTxt = getLevelName(userInfo.levelRequire);
		levelItem.setValue(defaultTxt);
		limitNumItem.setValue(userInfo.limitNum + "人");
		
		styleItems.add(userInfo.mainStyle);
		if(userInfo.otherStyle != null){
			for(int i = 0; i < userInfo.otherStyle.size(); i++){
				styleItems.add(userInfo.otherStyle.get(i));
			}
		}else{
			userInfo.otherStyle = new ArrayList<EditUserInfo.StyleInfo>();
		}
		adapter.notifyDataSetChanged();
	}
	
	final void updateAddButton(){
		if(TextUtils.isEmpty(userInfo.mainStyle.styleName) || TextUtils.isEmpty(userInfo.mainStyle.price)){
			addStyleButton.setVisibility(View.GONE);
		}else{
			addStyleButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void fillDefaultLevel(){
		// 0 means unset, which checkInfoComplete rejects, so level 1 is used as the default.
		if(userInfo.levelRequire == 0){
			userInfo.levelRequire = 1;
		}
	}
	
	public boolean infoIsEmpty(){
		return userInfo == null;
	}
	
	/**
	 * The order matters: the default level must be set before refreshViews reads it, and
	 * rebuildSelectedStyles must run after refreshViews has filled styleItems.
	 */
	public void setEditUserInfo(EditUserInfo ui){
		styleItems.clear();
		userInfo = ui;
		fillDefaultLevel();
		refreshViews();
		rebuildSelectedStyles();
		updateAddButton();
	}
	
	/**
	 * Replaces the list, then splits each style name on spaces so every word counts: "A B" adds
	 * "A" and "B".
	 */
	final void rebuildSelectedStyles(){
		selectedStyles = new ArrayList();
		for(int i = 0 ; i <styleItems.size(); i++){
			EditUserInfo.StyleInfo styleInfo = (EditUserInfo.StyleInfo)styleItems.get(i);
			String[] style = styleInfo.styleName.split(" ");
			for(String item : style){
				selectedStyles.add(item);
			}
		}
	}
}
