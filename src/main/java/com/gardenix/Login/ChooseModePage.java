/*
 * Builds, entirely in code, a screen where the user picks one of two roles: a top bar with a back
 * button and title, two image buttons with captions side by side, and a warning pinned to the
 * bottom. All three constructors end in initViews, and the back and role buttons share one click
 * listener that is given this page. A caller installs an OnChooseListener with setOnChooseListener
 * to receive the chosen role string. showConfirmDialog raises a confirmation dialog whose two
 * button listeners are also handed this page.
 */
package com.gardenix.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

public class ChooseModePage extends BasePage {
	/**
	 * Null until setOnChooseListener is called; package-private, so other classes in
	 * com.gardenix.Login can read it.
	 */
	OnChooseListener chooseListener;
	ImageButton backButton;
	ImageButton modelButton;
	ImageButton cameramanButton;
	public static String MODE_MODEL = "model";
	public static String MODE_CAMERMAN = "cameraman";
	private RelativeLayout topBar;
	private TextView titleTextView;
	private LinearLayout titleLayout;
	String mode;
	/**
	 * Every constructor calls initViews after super, so the view tree exists whichever one is
	 * used; the two- and three-argument forms are the ones layout inflation calls.
	 */
	public ChooseModePage(Context context) {
		super(context);
		
		initViews(context);
	}

	public ChooseModePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public ChooseModePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	/**
	 * Touches outside the dialog don't dismiss it, so the user has to press one of the two
	 * buttons, though Back can still cancel it without calling either listener. Both listeners
	 * receive this page rather than a result value.
	 */
	final void showConfirmDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle("提示");
		dialogBuilder.setMessage("选择身份后将无法修改，请再次确认");
		dialogBuilder.setPositiveButton("确定", new PositiveClickListener(this));
		dialogBuilder.setNegativeButton("取消", new NegativeClickListener(this));
		
		AlertDialog dialog = dialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void initViews(Context context) {
		// The cast assumes the page was created with an Activity context; any other Context throws
		// ClassCastException here, during construction.
		Utils.hideInput((Activity) getContext());
		setBackgroundColor(getResources().getColor(2131099691));
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		// Id 1 is what the BELOW rule on buttonsParams points at, so the id and that rule must
		// change together.
		topBar.setId(1);
		topBar.setBackgroundResource(2130837735);
		addView(topBar, topBarParams);
		
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		topBar.addView(backButton, backButtonParams);
		
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout = new LinearLayout(context);
		titleLayout.setId(9);
		topBar.addView(titleLayout, titleLayoutParams);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextView = new TextView(context);
		titleTextView.setSingleLine();
        titleTextView.setTextColor(0xff333333);
        // Single-argument setTextSize uses sp, so these labels follow the user's font scale.
        titleTextView.setTextSize(18);
        titleTextView.setText("身份选择");
        titleTextView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleTextView, titleParams);
		
		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// RelativeLayout resolves this rule when it measures, against topBar's id among this
		// page's children.
		buttonsParams.addRule(RelativeLayout.BELOW, 1);
		buttonsParams.topMargin = Utils.getRealPixel2(330);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout, buttonsParams);
		
		LinearLayout.LayoutParams modelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout modelLayout = new RelativeLayout(context);
		layout.addView(modelLayout, modelLayoutParams );
		
		RelativeLayout.LayoutParams modelButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		modelButton = new ImageButton(context);
		modelButton.setButtonImage(2130837591, 2130837591);
		modelButton.setOnClickListener(clickListener);
		modelLayout.addView(modelButton, modelButtonParams);
		// Setting the id after addView still works because BELOW rules are resolved at layout
		// time; the caption's BELOW 2 is looked up inside modelLayout only.
		modelButton.setId(2);
		
		RelativeLayout.LayoutParams modelTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		modelTextParams.addRule(RelativeLayout.BELOW,2);
		modelTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		modelTextParams.topMargin = Utils.getRealPixel2(20);
		TextView modelTextView = new TextView(context);
        modelTextView.setTextColor(0xff000000);
        modelTextView.setTextSize(16);
        modelTextView.setText("模特");
        modelLayout.addView(modelTextView, modelTextParams);
        
        LinearLayout.LayoutParams cameramanLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This left margin is the only gap between the two role columns.
		cameramanLayoutParams.leftMargin = Utils.getRealPixel2(80);
		RelativeLayout cameramanLayout = new RelativeLayout(context);
		layout.addView(cameramanLayout, cameramanLayoutParams);
		
		RelativeLayout.LayoutParams cameramanButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cameramanButton = new ImageButton(context);
		cameramanButton.setButtonImage(2130837590, 2130837590);
		cameramanButton.setOnClickListener(clickListener);
		cameramanLayout.addView(cameramanButton, cameramanButtonParams);
		// The caption below finds this button through BELOW 3, resolved among cameramanLayout's
		// children only.
		cameramanButton.setId(3);
		
		RelativeLayout.LayoutParams cameramanTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cameramanTextParams.addRule(RelativeLayout.BELOW,3);
		cameramanTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cameramanTextParams.topMargin = Utils.getRealPixel2(20);
		TextView cameramanTextView = new TextView(context);
        cameramanTextView.setTextColor(0xff000000);
        cameramanTextView.setTextSize(16);
        cameramanTextView.setText("摄影师");
        cameramanLayout.addView(cameramanTextView, cameramanTextParams);
        
        RelativeLayout.LayoutParams warningParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        warningParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        warningParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        warningParams.bottomMargin = Utils.getRealPixel2(50);
        TextView warningTextView = new TextView(context);
        warningTextView.setTextSize(14);
        warningTextView.setTextColor(0xff999999);
        warningTextView.setText("选定角色后将无法修改，请谨慎选择");
        addView(warningTextView, warningParams);
		
	}

	/**
	 * Java runs field initializers right after super() and before the rest of each constructor, so
	 * this listener is already non-null when initViews hands it to the buttons.
	 */
	private View.OnClickListener clickListener = new ChooseModeClickListener(this);
	
	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.chooseListener = onChooseListener;
	}
	
	/**
	 * Receives the chosen role as a string.
	 */
	public interface OnChooseListener {
		void onChoose(String mode);
	}
}
