/*
 * Builds the same title-bar-plus-content page without a bottom bar, where the title bar can switch
 * from a fixed title to a read-only search field. The content page is given the title view so it
 * can alter the title itself. setParams first passes the whole map to the content page, then, if
 * the map holds a "key" string, wraps it in a SearchInfo and calls setSearchInfo. That call hides
 * the title, shows the search field with the key and hands the same SearchInfo to the content
 * page. Taps on the search field and on the left button go to one shared click listener.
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

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.find.FindPage.SearchInfo;

import java.util.HashMap;

public class PopupPaiPage extends BasePage {

	private BasePaiPage contentPage;
	
	private RelativeLayout titleBar;
	private TextView titleView;
	/**
	 * Package-private, unlike the other views, so code elsewhere in this package can reach the
	 * search field and button.
	 */
	TextView searchInput;
	ImageButton searchButton;
	
	public static final String PID_SEARCHPAGE_LIST = "1220076";

	/**
	 * Field initialisers run before the rest of each constructor, so this listener already exists
	 * when initView attaches it to both views.
	 */
	private OnClickListener clickListener = new PopupPaiPageClickListener(this);
	
	public PopupPaiPage(Context context) {
		super(context);
		initView(context);
	}
	
	public PopupPaiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PopupPaiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View view = new View(getContext());
		view.setBackgroundResource(2130837778);
		titleBar.addView(view, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		addView(titleBar, lp);
		
		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("外拍活动");
		titleBar.addView(titleView, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// A TextView rather than an editable field: it shows the key and reports taps to the click
		// listener instead of taking typed input.
		searchInput = new TextView(context);
		searchInput.setHint("昵称/ID/风格关键词");
		searchInput.setBackgroundColor(Color.WHITE);
		searchInput.setHintTextColor(Color.rgb(170, 170, 170));
		searchInput.setTextColor(Color.BLACK);
		searchInput.setSingleLine();
		searchInput.setGravity(Gravity.CENTER_VERTICAL);
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		searchInput.setBackgroundDrawable(getResources().getDrawable(2130837622));
		searchInput.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
		searchInput.setCompoundDrawablesWithIntrinsicBounds(2130838042, 0, 0, 0);
		titleBar.addView(searchInput, lp);
		// Hidden until setSearchInfo runs; until then the plain title is shown in its place.
		searchInput.setVisibility(View.GONE);
		searchInput.setOnClickListener(clickListener);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		searchButton = new ImageButton(getContext());
		searchButton.setButtonImage(2130837701, 2130837700);
		searchButton.setOnClickListener(clickListener);
		titleBar.addView(searchButton, lp);
		searchButton.setId(1);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		contentPage = new BasePaiPage(context);
		addView(contentPage, lp);
		// Hands the title view to the content page so the content page can change the displayed
		// title.
		contentPage.setTitle(titleView);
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
		
	@SuppressWarnings("rawtypes")
	@Override
	public void setParams(HashMap params) {
		contentPage.setParams(params);
		String key = (String)params.get("key");
		if (key != null) {
			SearchInfo si = new SearchInfo();
			si.key = key;
			setSearchInfo(si);
		}
	}
	
	/**
	 * A null argument still switches the title bar into search mode, leaves the field's text
	 * unchanged and passes null on to the content page.
	 */
	public void setSearchInfo(SearchInfo si) {
		searchInput.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
		if (si != null)
			searchInput.setText(si.key);
		contentPage.setSearchInfo(si);
	}
}
