/*
 * Full-screen page for editing the profile text, laid out like the nickname page: a title bar with
 * back and save, a taller input area and a tips line below it. Callers seed it with setText, may
 * fill the tips line with setTipsText, and register an OnResultReturnListener. resultListener and
 * inputView are package-visible fields, and the back and save listeners and the input view are
 * each given this page when they are created.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class ResumePage extends BasePage implements EditInputPage{
	private ImageButton backButton;
	private TextView saveButton;
	/**
	 * Created empty, so it shows nothing until setTipsText is called.
	 */
	private TextView tipsView;
	
	OnResultReturnListener resultListener;
	ResumeEditView inputView;
	
	public ResumePage(Context context) {
		super(context);
		initUi(context);
	}
	public ResumePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}
	public ResumePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUi(context);
	}
	
	
	/**
	 * Each id is assigned before the getId() call that builds the next BELOW rule (title bar 1,
	 * input 2); assigned later, a rule would point at no id and the views would overlap at the
	 * top.
	 */
	private void initUi(Context context){
		setBackgroundColor(getResources().getColor(2131099693));
		// -1 is MATCH_PARENT, so the bar spans the full width.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(2130837777);
		addView(titleLayout, titleParams);
		titleLayout.setId(1);
		
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("个人简介");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xFF333333);
		titleLayout.addView(title, textParams);
		
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new ResumeBackListener(this));
		titleLayout.addView(backButton, backParams);
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFAAAAAA));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setOnClickListener(new ResumeSaveListener(this));
		titleLayout.addView(saveButton, btnParams);

		// The input area is 330 scaled units tall, against 90 for the nickname row.
		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(330));
		inputParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		inputParams.topMargin = Utils.getRealPixel2(30);
		// The edit view is given this page as its owner.
		inputView = new ResumeEditView(this, context);
		inputView.setId(2);
		addView(inputView, inputParams);

		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsParams.addRule(RelativeLayout.BELOW, inputView.getId());
		tipsView = new TextView(context);
		addView(tipsView, tipsParams);
	}
	
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener){
		resultListener = listener;
	}
	
	/**
	 * inputView is created in every constructor, so the text can be seeded right after
	 * construction.
	 */
	public void  setText(String text){
		inputView.setText(text);
	}
	
	/**
	 * tipsView is created in initUi, below the input view.
	 */
	public void setTipsText(String text){
		tipsView.setText(text);
	}
}
