/*
 * Wraps the discovery page in a screen with a top bar that holds a back button and a centred
 * single-line title. The inner FindPage fills the area below the bar. Every lifecycle callback
 * except onRestore, and every back, key and activity-result callback, is passed straight to it,
 * returning its answer where one is expected.
 */
package com.gardenix.v300.find;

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

public class FindPage107 extends BasePage {
	
	private FindPage findPage;
	
	private TextView titleView;
    private LinearLayout titleLayout;

	private RelativeLayout topBar;
	ImageButton backButton;
	private View.OnClickListener backClickListener;

	public FindPage107(Context context) {
		super(context);
		
		// Created before initView because initView attaches it to the back button. Moving this
		// assignment later would leave the button without a listener.
		backClickListener = new BackClickListener(this);
		
		initView(context);
	}
	
	public FindPage107(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		backClickListener = new BackClickListener(this);
		
		initView(context);
	}

	public FindPage107(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		backClickListener = new BackClickListener(this);
		
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		// Id 1 lets the inner page be placed below the bar.
		topBar.setId(1);
		topBar.setBackgroundResource(2130837778);
		addView(topBar, topBarParams);
		
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837701, 2130837700);
		backButton.setOnClickListener(backClickListener);
		topBar.addView(backButton, backButtonLayoutParams);
		
		RelativeLayout.LayoutParams findParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		findParams.addRule(RelativeLayout.BELOW, 1);
		// The inner page lays itself out, applies cached data and starts its fetch inside this
		// constructor.
		findPage = new FindPage(context);
		addView(findPage, findParams);
		
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout = new LinearLayout(context);
        titleLayout.setId(9);
        // The title sits in its own layout centred in the bar, so its position does not depend on
        // the back button's width.
        topBar.addView(titleLayout, titleLayoutParams);
        
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(18);
        titleView.setText("发现");
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, titleViewParams);
	}

	@Override
	public void onPause() {
		findPage.onPause();
	}
	
	@Override
	public void onResume() {
		findPage.onResume();
	}

	@Override
	public void onRestore() {
        
    }
	
    @Override
    public void onClose() {
        super.onClose();
        
        // Closing the inner page stops its image loader's outstanding work.
        findPage.onClose();
    }
    
    @Override
    public void onStop() {
        findPage.onStop();
    }
    
    @Override
    public void onStart() {
        findPage.onStart();
    }

	@Override
	public boolean onBack() {
		// The inner page returns false, so back presses pass on unhandled.
		return findPage.onBack();
	}
	
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return findPage.onActivityKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return findPage.onActivityKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return findPage.onActivityResult_2(requestCode, resultCode, data);
    }

}
