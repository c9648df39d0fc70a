/*
 * Hosts a BasePaiPage between a title bar with a fixed title and a bottom navigation bar. The host
 * adds only this frame. Every key, activity-result and lifecycle callback goes to the embedded
 * page, and its return value is passed back unchanged. Loading begins during construction, because
 * initViews calls load() on the embedded page.
 */
package com.gardenix.Pai;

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

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.utils.Utils;

public class PaiPage extends BasePage {
	
	public static final String PID_SEARCHPAGE_LIST = "1220045";
	public static final String MOUDLE_ID_SEARCH_KEY = "122SE02001";
	public static final String MOUDLE_ID_SEARCH_STYLE = "122LT01002";

	private RelativeLayout titleLayout;
	private TextView titleText;
	private BasePaiPage basePaiPage;
	private BottomNavigationBar bottomBar;
	private void initViews(Context context){
		setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bk = new View(context);
		bk.setBackgroundResource(2130837735);
		titleLayout.addView(bk, titleLayoutParams);
		// The title layout and its background view share one LayoutParams object, so both take the
		// full width and the same 100-unit scaled height.
		addView(titleLayout, titleLayoutParams);
		
		{
			titleLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
			titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBar = new BottomNavigationBar(context);
			addView(bottomBar, titleLayoutParams);
			// Title id 1 and bottom bar id 4 are the anchors for the embedded page's BELOW and
			// ABOVE rules.
			bottomBar.setId(4);
			// Selects tab 1 through the static call, the same as PaiIndexPage does.
			BottomNavigationBar.switchTo(1);
		}
		
		titleLayoutParams = new RelativeLayout.LayoutParams(
				Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(getContext());
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setText("外拍活动");
		titleText.setGravity(Gravity.CENTER);
		titleLayout.addView(titleText, titleLayoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, 1);
		layoutParams.addRule(RelativeLayout.ABOVE, 4);
		basePaiPage = new BasePaiPage(context);

		addView(basePaiPage, layoutParams);
		// Called right after the page is added, so fetching starts as soon as PaiPage is
		// constructed.
		basePaiPage.load();
	}
	
	public PaiPage(Context context) {
		super(context);
		initViews(context);
	}

	public PaiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PaiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		// This and the other overrides below return whatever the embedded page returns.
		return basePaiPage.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return basePaiPage.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return basePaiPage.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	public boolean onBack() {
		return 	basePaiPage.onBack();
	}

	@Override
	public void onClose() {
		basePaiPage.onClose();
	}

	@Override
	public boolean onDestroy() {
		return 	basePaiPage.onDestroy();
	}

	@Override
	public boolean onPause() {
		return basePaiPage.onPause();
	}

	@Override
	public void onRestore() {
		basePaiPage.onRestore();
	}

	@Override
	public boolean onResume() {
		return basePaiPage.onResume();
	}

	@Override
	public boolean onStart() {
		// onStart and onStop go only to the embedded page; BasePage's own versions are not called
		// here.
		return basePaiPage.onStart();
	}


	@Override
	public boolean onStop() {
		return basePaiPage.onStop();
	}

}
