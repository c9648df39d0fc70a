/*
 * Displays rich-text detail content for a seller under a title bar, with a status tip for loading
 * and retry. setParams records seller_user_id and calls reload, which shows the loading tip and
 * starts a background loader. Link and image clicks in the content view go to their own listener
 * classes. Each of the three constructors builds the same layout, and onClose stops any content
 * the rich-text view is still loading.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class DetailPage extends BasePage {
	private TextView titleText;
	private RelativeLayout titleBar;
	ImageButton backButton;
	RichTextView contentView;
	StatusTips statusTips;
	String sellerUserId;
	
	public DetailPage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	public DetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}
	
	public DetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}
	
	/**
	 * This field is declared after the constructors, but its initializer runs right after super()
	 * and before buildLayout, so the back button gets a non-null listener.
	 */
	private View.OnClickListener backClickListener = new DetailBackClickListener(this);
	
	/**
	 * The loading tip is shown on the calling thread before the loader thread starts.
	 */
	final void reload() {
		statusTips.showLoading();
		new Thread(new HomePageLoader(this)).start();
	}
	
	private void buildLayout(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what the content view's BELOW rule refers to, so the two values must stay the
		// same.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(backClickListener);
		titleBar.addView(backButton, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setSingleLine();
		titleText.setTextColor(Color.rgb(51, 51, 51));
		titleText.setTextSize(18);
		titleText.setText("详细介绍");
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new DetailVisibleListener(this));
		statusTips.setOnRetryListener(new DetailRetryListener(this));
		
		// Fills the area under the title bar, inset by getRealPixel2(30) on the left and right.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		contentView = new RichTextView(context);
		contentView.setContentPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		addView(contentView, lp);
		contentView.setURLClickListener(new DetailUrlClickListener(this));
		contentView.setImgClickListener(new DetailImgClickListener(this));
	}
	
	@Override
	public void onClose() {
		super.onClose();
		contentView.stopLoading();
	}
	
	@Override
	public void setParams(HashMap params) {
		// Nothing happens for null params. When params is present but lacks the key, sellerUserId
		// becomes null and reload still runs.
		if (params != null) {
			sellerUserId = (String) params.get("seller_user_id");
			reload();
		}
	}
}
