/*
 * Full page for choosing a credit level: a title bar with back and confirm actions above a
 * vertical list of LevelItemView rows. The rows are built only when setLevelItemText supplies the
 * level list. setSelectPosition must come after that, because it indexes the row array. Clicks go
 * to BackClickListener, ConfirmClickListener and one shared LevelClickListener, each given this
 * page.
 */
package com.gardenix.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class CreditLevelPage extends BasePage implements EditInputPage{
	OnResultReturnListener resultListener;
	/**
	 * Zero-based row index; setSelectPosition converts it from the one-based level.
	 */
	int selectPosition;
	private RelativeLayout titleBar;
	private ImageButton backButton;
	private ArrayList levelItems;
	private TextView confirmButton;
	LevelItemView[] levelItemViews;
	private final int levelTypeA = 0;
	private final int levelTypeB = 1;
	private final int levelTypeC = 2;
	private Context context;
	public CreditLevelPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public CreditLevelPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CreditLevelPage(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		this.setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(2130837735);
		addView(titleBar, params);
		// Id 1 lets bindLevelItems place the list below the title bar.
		titleBar.setId(1);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("信用等级要求");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		titleBar.addView(title, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(new BackClickListener(this));
		titleBar.addView(backButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton = new TextView(context);
		confirmButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		confirmButton.setTextColor(0xffff4978);
		confirmButton.setText("确定");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleBar.addView(confirmButton, params);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	private void bindLevelItems() {
		RelativeLayout.LayoutParams params;
		
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.BELOW, titleBar.getId());
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, params);
		
		// Sized from levelItems, so setLevelItemText must supply a non-null list or this throws
		// NullPointerException.
		levelItemViews = new LevelItemView[levelItems.size()];
		for (int i = 0; i < levelItems.size(); i++) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			levelItemViews[i] = new LevelItemView(this, context);
			levelItemViews[i].setName(((EditUserInfo.LevelItem) levelItems.get(i)).name);
			levelItemViews[i].setDescription(((EditUserInfo.LevelItem) levelItems.get(i)).description);
			// Each row carries its index as its view tag, while all rows share one click listener.
			levelItemViews[i].setTag(i);
			levelItemViews[i].setOnClickListener(itemClickListener);
			// Every row except the last gets a divider.
			if (i != levelItems.size() - 1) {
				levelItemViews[i].showDivider();
			}
			contentLayout.addView(levelItemViews[i], params1);
		}
	}
	
	public void setLevelItemText(ArrayList items) {
		levelItems = items;
		
		bindLevelItems();
	}
	
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		resultListener = listener;
	}

	/**
	 * Field initializers run right after the superclass constructor, so this listener exists
	 * before bindLevelItems uses it.
	 */
	private View.OnClickListener itemClickListener = new LevelClickListener(this);

	/**
	 * Level is one-based, so level 1 selects row 0. A level outside 1..row count throws
	 * ArrayIndexOutOfBoundsException. Calling this before setLevelItemText throws
	 * NullPointerException.
	 */
	public void setSelectPosition(int level) {
		selectPosition = level - 1;
		if(levelItemViews[selectPosition] != null){
			levelItemViews[selectPosition].select();
		}
	}
}
