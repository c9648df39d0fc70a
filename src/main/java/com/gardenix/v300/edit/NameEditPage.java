/*
 * Full-screen page for editing the nickname: a title bar with back and save buttons above a single
 * input row. The caller seeds it with setText and registers an OnResultReturnListener.
 * resultListener and inputView are package-visible fields, and the back and save listeners, as
 * well as the input row, are each given this page when they are created.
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

public class NameEditPage extends BasePage implements EditInputPage{
	private final String className = NameEditPage.class.getName();
	
	private ImageButton backButton;
	private TextView saveButton;
	
	OnResultReturnListener resultListener;
	NameEditRowView inputView;
	public static final int LIMITE = 10;
	
	public NameEditPage(Context context) {
		super(context);
		initUi(context);
	}
	public NameEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}
	public NameEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUi(context);
	}
	
	/**
	 * A final field with a constant initializer, so its value is already set when the constructors
	 * call initUi, even though it is declared after them.
	 */
	final int maxLength = 20;
	
	/**
	 * The title bar gets id 1 before the input row's BELOW rule reads it; the save button is as
	 * tall as the bar (100 scaled units), so its whole height is tappable.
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
		title.setText("昵称");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xFF333333);
		titleLayout.addView(title, textParams);
		
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new NameEditBackListener(this));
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
		titleLayout.addView(saveButton, btnParams);
		saveButton.setOnClickListener(new NameEditSaveListener(this, context));

		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		layoutParams.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(20));
		layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		// The row is given this page as its owner.
		inputView = new NameEditRowView(this, context);
		inputView.setId(2);
		addView(inputView, layoutParams);
		
	}
	
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener){
		resultListener = listener;
	}
	
	/**
	 * inputView is created in every constructor, so this works right after construction.
	 */
	public void setText(String str){
		inputView.setText(str);
	}
}
