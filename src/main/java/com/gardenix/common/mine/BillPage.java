/*
 * Builds a bill screen entirely in code: a title bar with two image buttons, a row of four
 * equal-width tabs, and a content area holding an empty-state icon over a hidden list view. One
 * click listener serves the left button and the tabs. Choosing a tab that is not already selected
 * marks it alone as selected, sets pageIndex back to 1 and calls onTabSelected, which opens a
 * spinner progress dialog. The page reports back presses as handled only while that dialog is
 * open. Ids 1 and 2, set on the title bar and the tab row, anchor the BELOW rules of the views
 * beneath them.
 */
package com.gardenix.common.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

//账单页面
public class BillPage extends BasePage{

	/*
	上方标签类型的标记参数
	 */
	private final int kindOne = 1;
	private final int kindTwo = 2;
	private final int kindThree = 1;
	private final int kindFour = 2;
	private final int kindFive = 3;
	private final int kindSix = 4;

	/**
	 * Reset to 1 by every tab switch, so each newly chosen tab starts from its first page.
	 */
	int pageIndex = 1;

	/**
	 * Holds at most one dialog, and is null whenever none is showing; both dialog methods rely on
	 * this.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set only by the one-argument constructor, the only constructor that also builds the views,
	 * and used as the dialog's context.
	 */
	private Context context;

	ImageButton leftButton;
	ImageButton rightButton;
	ImageAndText firstTab;
	ImageAndText secondTab;
	ImageAndText thirdTab;
	ImageAndText fourthTab;

	private ListView listView;
	private ImageView emptyIcon;

	public BillPage(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public BillPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BillPage(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}

	/**
	 * Any dialog already held is dismissed first, so a second call replaces it rather than leaving
	 * an earlier dialog on screen with no reference to close it.
	 */
	final void showProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	/**
	 * Returns true only when a dialog was open and has now been closed, and false when nothing was
	 * showing.
	 */
	final boolean dismissProgressDialog(){
		boolean ret = false;
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
			ret = true;
		}
		return ret;
	}
	/**
	 * The dialog is shown before the switch runs, so every tab change, whatever its kind value,
	 * starts with the spinner.
	 */
	private void onTabSelected(int index){
		showProgressDialog();
		switch (index) {
		case kindOne:

			break;

		case kindSix:

			break;
		default:
			break;
		}
	}

	/**
	 * Tells the source apart by comparing v with each stored view by identity, so it works only
	 * for the exact instances created in initViews.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == leftButton){
				((Activity)getContext()).finish();
			}else if(v == firstTab){
				// Tapping the tab that is already selected returns here, so it opens no dialog and
				// does not reset pageIndex.
				if(firstTab.getButtonStatus()){
					return;
				}
				// Exactly one tab is marked selected after each branch: the tapped one is set true
				// and the other three false.
				firstTab.setButtonStatus(true);
				secondTab.setButtonStatus(false);
				thirdTab.setButtonStatus(false);
				fourthTab.setButtonStatus(false);
				pageIndex = 1;
				onTabSelected(kindOne);
			}else if(v == secondTab){
				if(secondTab.getButtonStatus()){
					return;
				}
				secondTab.setButtonStatus(true);
				firstTab.setButtonStatus(false);
				thirdTab.setButtonStatus(false);
				fourthTab.setButtonStatus(false);
				pageIndex = 1;
				onTabSelected(kindTwo);
			}else if(v == thirdTab){
				if(thirdTab.getButtonStatus()){
					return;
				}
				thirdTab.setButtonStatus(true);
				firstTab.setButtonStatus(false);
				secondTab.setButtonStatus(false);
				fourthTab.setButtonStatus(false);
				pageIndex = 1;
				onTabSelected(kindThree);
			}else if(v == fourthTab){
				if(fourthTab.getButtonStatus()){
					return;
				}
				fourthTab.setButtonStatus(true);
				firstTab.setButtonStatus(false);
				secondTab.setButtonStatus(false);
				thirdTab.setButtonStatus(false);
				pageIndex = 1;
				onTabSelected(kindFour);
			}
		}
	};
	
	Runnable refreshTask = new Runnable() {
		
		@Override
		public void run() {
			
		}
	};
	
	/**
	 * Must run once, from the constructor, before any click arrives, because the listener reads
	 * the button and tab fields it assigns.
	 */
	private void initViews(Context context){
		this.setBackgroundColor(0xffdedede);
		// The title bar height is the value Utils.getRealPixel2 returns for 100.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout title = new RelativeLayout(context);
		title.setBackgroundResource(R.drawable.top_bar_bg);
		this.addView(title, lp);
		// Id 1 is what the BELOW rule on the content layout refers to, placing it under the title
		// bar.
		title.setId(1);

		RelativeLayout.LayoutParams buttonleftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonleftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonleftParams.leftMargin = Utils.getRealPixel2(10);
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(R.drawable.back_icon_pressed, R.drawable.back_icon_normal);
        title.addView(leftButton, buttonleftParams);
        leftButton.setOnClickListener(clickListener);

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView label = new TextView(context);
		label.setTextColor(0xff000000);
		label.setTextSize(16);
		label.setText(R.string.bill_title);
		title.addView(label, labelParams);

		RelativeLayout.LayoutParams buttonRightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonRightParams.rightMargin = Utils.getRealPixel2(10);
		rightButton = new ImageButton(context);
		rightButton.setButtonImage(R.drawable.back_icon_pressed, R.drawable.back_icon_normal);
        title.addView(rightButton, buttonRightParams);
        rightButton.setOnClickListener(clickListener);
        
        // Fills the rest of the page under the title bar and holds the tabs and the content area.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.BELOW,1);
		RelativeLayout listlayout = new RelativeLayout(context);
		this.addView(listlayout, relativeLayoutParams);
		
		RelativeLayout.LayoutParams tabsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout tabs = new LinearLayout(context);
		// Orientation 0 is LinearLayout.HORIZONTAL, so the tabs sit side by side.
		tabs.setOrientation(0);
		listlayout.addView(tabs, tabsParams);	
		// Id 2 is what the BELOW rule on showLayout refers to, placing the content area under the
		// tab row.
		tabs.setId(2);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With MATCH_PARENT width and weight 1 on all four tabs, a row of width W leaves W − 4W =
		// −3W to share, so each tab gets W − 3W/4 = W/4, an equal quarter.
		layoutParams.weight = 1;
		//into tab
		firstTab = new ImageAndText(context,getResources().getString(R.string.bill_into),true);
		firstTab.setTextColor(0xffc5c1aa,0xffee1289);
		firstTab.setButtonImage(R.drawable.tab_button_one_pressed, R.drawable.tab_button_one_normal);
		// The first tab starts as the selected one, so tapping it before any other tab is ignored
		// by the early return in onClick.
		firstTab.setButtonStatus(true);
		tabs.addView(firstTab, layoutParams);	
		firstTab.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.weight = 1;
		//out tab
		secondTab = new ImageAndText(context,getResources().getString(R.string.bill_out),true);
		secondTab.setTextColor(0xffc5c1aa,0xffee1289);
		secondTab.setButtonImage(R.drawable.tab_button_one_pressed, R.drawable.tab_button_one_normal);
		secondTab.setButtonStatus(false);
		tabs.addView(secondTab, layoutParams1);
		secondTab.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.weight = 1;
		//plus tab
		thirdTab = new ImageAndText(context,getResources().getString(R.string.bill_plus),true);
		thirdTab.setTextColor(0xffc5c1aa,0xffee1289);
		thirdTab.setButtonImage(R.drawable.tab_button_one_pressed, R.drawable.tab_button_one_normal);
		thirdTab.setButtonStatus(false);
		tabs.addView(thirdTab, layoutParams2);
		thirdTab.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.weight = 1;
		//keep tab
		fourthTab = new ImageAndText(context,getResources().getString(R.string.bill_keep),true);
		fourthTab.setTextColor(0xffc5c1aa,0xffee1289);
		fourthTab.setButtonImage(R.drawable.tab_button_one_pressed, R.drawable.tab_button_one_normal);
		fourthTab.setButtonStatus(false);
		tabs.addView(fourthTab, layoutParams3);
		fourthTab.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams showLayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		showLayParams.addRule(RelativeLayout.BELOW,2);
		RelativeLayout showLayout = new RelativeLayout(context);
		listlayout.addView(showLayout, showLayParams);
		
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The icon is centred in the content area and stays visible while the list is hidden.
		emptyIcon = new ImageView(context);
		emptyIcon.setImageResource(R.drawable.no_data_label);
		showLayout.addView(emptyIcon, iconParams);	
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		// A null divider removes the separator lines between rows.
		listView.setDivider(null);
		showLayout.addView(listView, params);	
		// The list fills the same area as the icon but starts GONE, so only the empty-state icon
		// is seen until the list is made visible.
		listView.setVisibility(View.GONE);

	}

	@Override
	public void onClose() {
	
	}

	@Override
	public void onRestore() {
	
	}

	@Override
	public boolean onBack() {
		// While a progress dialog is open, a back press closes it and returns true; otherwise this
		// returns false.
		return dismissProgressDialog();
	}
	
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key event unconsumed.
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Returning false reports the result as not handled by this page.
		return false;
	}
}
