/*
 * Builds a full-screen page with a title bar across the top, a bottom navigation bar along the
 * bottom, and a BasePaiPage filling the space between them, and starts that content loading during
 * construction. Every back, key, activity-result and lifecycle callback the page receives is
 * passed straight to the content page, and the methods that return a value return the content
 * page's answer, so the content page decides whether an event is consumed. The title text is fixed
 * and never changed here.
 */
package com.gardenix.v300.pai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class PaiPage extends BasePage {

	/**
	 * Assigned by initView, which every constructor calls, so it is set before any forwarded
	 * callback can reach it.
	 */
	private BasePaiPage contentPage;
	
	private RelativeLayout titleBar;
	private BottomNavigationBar bottomNavBar;
	private TextView titleView;
	
	public static final String PID_WAIPAI_INDEX = "1220001";
	
	public PaiPage(Context context) {
		super(context);
		initView(context);
	}
	
	public PaiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PaiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		// This id must match the BELOW rule given to the content page, or the content would no
		// longer sit under the title bar.
		titleBar.setId(1);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// Added to the title bar before the title text, so it is drawn beneath the text as the
		// bar's background.
		View view = new View(getContext());
		view.setBackgroundResource(2130837778);
		titleBar.addView(view, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		addView(titleBar, lp);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomNavBar = new BottomNavigationBar(context);
		addView(bottomNavBar, lp);
		// This id must match the ABOVE rule given to the content page, which keeps the content
		// clear of the navigation bar.
		bottomNavBar.setId(4);
		
		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		titleView.setText("外拍活动");
		titleView.setGravity(Gravity.CENTER);
		titleBar.addView(titleView, lp);
		
		// MATCH_PARENT together with the BELOW and ABOVE rules makes the content take exactly the
		// height left between the two bars.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		lp.addRule(RelativeLayout.ABOVE, 4);
		contentPage = new BasePaiPage(context);
		addView(contentPage, lp);
		// Loading begins as soon as the page is built rather than waiting for onStart or onResume.
		contentPage.load();
	}
	
	@Override
	public boolean onBack() {
		return contentPage.onBack();
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent) {
		return contentPage.onActivityResult_2(requestCode, resultCode, intent);
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return contentPage.onActivityKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return contentPage.onActivityKeyUp(keyCode, event);
	}
	
	@Override
	public void onClose() {
		contentPage.onClose();
	}
	
	@Override
	public void onResume() {
		contentPage.onResume();
	}
	
	@Override
	public void onPause() {
		contentPage.onPause();
	}
	
	@Override
	public void onStart() {
		contentPage.onStart();
	}
	
	@Override
	public void onRestore() {
		contentPage.onRestore();
	}
	
	@Override
	public void onStop() {
		contentPage.onStop();
	}
}
