/*
 * Builds a static prompt page with a title bar, a centred icon, a hint text and a bind button
 * inside a fixed-size container. It loads no data. The back button and the bind button share one
 * GuidebindClickListener, which receives this page and tells the two apart.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class GuidebindPage extends BasePage {
	private RelativeLayout titleBar;	//title view
	ImageButton backButton;
	private TextView titleText;
	private RelativeLayout contentLayout;
	private ImageView iconImage;
	private TextView hintText;
	private RelativeLayout bindContainer;
	TextView bindButton;
	
	private OnClickListener clickListener = new GuidebindClickListener(this);
	/**
	 * Only this constructor builds the layout. The attribute-set constructors leave backButton and
	 * bindButton null.
	 */
	public GuidebindPage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	public GuidebindPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuidebindPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void buildLayout(Context context) {
		LayoutParams params;
		
		setBackgroundColor(getResources().getColor(2131099693));
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(2130837777);
		// The content area is placed BELOW this id.
		titleBar.setId(1);
		addView(titleBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0XFF333333);
		titleText.setText("绑定手机号");
		titleBar.addView(titleText, params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, titleBar.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(200);
		iconImage = new ImageView(context);
		iconImage.setImageResource(2130837782);
		contentLayout.addView(iconImage, params);
		// Id 1 is reused inside contentLayout without clashing with the title bar, because rules
		// resolve only among siblings. Setting the id after addView still works, since the rules
		// are applied at layout time.
		iconImage.setId(1);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, iconImage.getId());
		params.topMargin = Utils.getRealPixel2(60);
		// The chained assignment gives both sides the same 100-pixel margin, so the centred hint
		// wraps within that width.
		params.leftMargin = params.rightMargin = Utils.getRealPixel2(100);
		hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER);
		hintText.setTextColor(Color.DKGRAY);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Adds 6 scaled pixels between lines, with a spacing multiplier of 1.
		hintText.setLineSpacing(Utils.getRealPixel2(6), 1);
		hintText.setText("由于你还未绑定手机号，无法继续操作，请先绑定手机号!");
		contentLayout.addView(hintText, params);
		hintText.setId(2);
		
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(0XFF555555);
		pressDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		GradientDrawable disableDrawable = new GradientDrawable();
		disableDrawable.setColor(0XFFAAAAAA);
		disableDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		// The container has a fixed size of 460×90 scaled pixels and is centred below the hint,
		// which sets the button's width.
		params = new LayoutParams(Utils.getRealPixel2(460), Utils.getRealPixel2(90));
		params.addRule(RelativeLayout.BELOW, hintText.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(60);
		bindContainer = new RelativeLayout(context);
		bindContainer.setBackgroundColor(0XFFFAFAFA);
		bindContainer.setId(3);
		contentLayout.addView(bindContainer, params);
		
		// A width of -1 is MATCH_PARENT, so the button fills the container's width at the same
		// 90-pixel height.
		params = new LayoutParams(-1, Utils.getRealPixel2(90));
		bindButton = new TextView(context);
		bindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		bindButton.setBackgroundDrawable(Utils.newSelector(context, pressDrawable, disableDrawable));
		bindButton.setOnClickListener(clickListener);
		bindButton.setGravity(Gravity.CENTER);
		bindButton.setTextColor(Color.WHITE);
		bindButton.setText("绑定手机号");
		bindContainer.addView(bindButton, params);
	}
}
