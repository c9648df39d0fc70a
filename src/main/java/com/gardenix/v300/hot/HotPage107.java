/*
 * Wraps a HotPage1 under a fixed title bar with a back button and a centered caption. Lifecycle,
 * key, activity-result and back events are forwarded to that inner page, and its answers are
 * returned as this page's own.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class HotPage107 extends BasePage {
	ImageButton backButton;

	private RelativeLayout titleLayout;
	private LinearLayout titleCenter;
	private TextView titleText;
	/**
	 * Created in initView, which every constructor calls, so the forwarding methods below always
	 * have a page to call.
	 */
	private HotPage1 hotPage ;
	
	/**
	 * Built before the constructor body runs, so it exists when initView attaches it to
	 * backButton.
	 */
	private View.OnClickListener clickListener = new HotPage107ClickListener(this);

	public HotPage107(Context context) {
		super(context);
		initView(context);
	}
	
	public HotPage107(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public HotPage107(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titleLP.addRule(ALIGN_PARENT_TOP);
		titleLayout = new RelativeLayout(context);
		// Id 1 is what containerLP's BELOW rule refers to, keeping the inner page under the title
		// bar.
		titleLayout.setId(1);
		titleLayout.setBackgroundResource(2130837820);
		addView(titleLayout, titleLP);
		
		RelativeLayout.LayoutParams backBtnLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLp.addRule(ALIGN_PARENT_LEFT);
		backBtnLp.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837726, 2130837725);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, backBtnLp);
		
		LayoutParams containerLP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		containerLP.addRule(RelativeLayout.BELOW, 1);
		// Constructing HotPage1 calls its updataData(true), so its background load starts as soon
		// as this wrapper is built.
		hotPage = new HotPage1(context);
		addView(hotPage, containerLP);
		
		RelativeLayout.LayoutParams titleCLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleCLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleCenter = new LinearLayout(context);
		titleCenter.setId(9);
		titleLayout.addView(titleCenter, titleCLP);
		
		LinearLayout.LayoutParams titleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setSingleLine();
		titleText.setTextColor(0xff333333);
		// TextView.setTextSize(float) uses scaled pixels, so this caption follows the user's font
		// scale.
		titleText.setTextSize(18);
		titleText.setText("热门");
		titleText.setGravity(Gravity.CENTER);
		titleCenter.addView(titleText, titleTextLp);
		
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		// The inner page's answer is returned unchanged, and the same holds for the key-up,
		// activity-result and back hooks.
		return hotPage.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return hotPage.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onActivityResult_2(int arg0, int arg1, Intent arg2) {
		return hotPage.onActivityResult_2(arg0, arg1, arg2);
	}

	@Override
	public boolean onBack() {
		return hotPage.onBack();
	}

	@Override
	public void onClose() {
		// Closes this page's base state, then the inner page, which clears its image cache and
		// stops its downloads.
		super.onClose();
		hotPage.onClose();
	}

	/**
	 * Pause, resume, start and stop are passed only to the inner page.
	 */
	@Override
	public void onPause() {
		hotPage.onPause();
	}

	/**
	 * Restore is neither handled here nor forwarded.
	 */
	@Override
	public void onRestore() {
	}

	@Override
	public void onResume() {
		hotPage.onResume();
	}

	@Override
	public void onStart() {
		hotPage.onStart();
	}

	@Override
	public void onStop() {
		hotPage.onStop();
	}
}
