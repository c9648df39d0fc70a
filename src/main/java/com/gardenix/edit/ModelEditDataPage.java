/*
 * Builds a scrollable profile-data editor by stacking an InformationItem, a ModelAttributeBar and
 * a tappable remark row vertically. setEditUserInfo stores the EditUserInfo, and refreshData
 * pushes it to the information item, the attribute bar and the remark text. This has to happen
 * before the attribute bar's editors open, because they read that object. Tapping the remark row
 * goes through RemarkClickListener, and openRemarkPage opens a RemarkPage seeded with the current
 * remark text and hands its result to RemarkResultListener along with this page.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

public class ModelEditDataPage extends LinearLayout {

	private InformationItem informationItem;
	private ScrollView scrollView;
	private ModelAttributeBar attributeBar;
	/**
	 * Package-visible and read by openRemarkPage, so it holds whatever remark is currently shown.
	 */
	TextView remarkText;
	private RelativeLayout remarkRow;
	
	/**
	 * Null until setEditUserInfo runs; infoIsEmpty reports on exactly this field.
	 */
	EditUserInfo userInfo;
	
	private final String tag = "ModelEditDataPage";
	
	public ModelEditDataPage(Context context) {
		super(context);
		initViews(context);
	}
	
	public ModelEditDataPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Seeds the page from the visible remark label rather than from userInfo.remark, so it works
	 * even before any EditUserInfo is set.
	 */
	final void openRemarkPage() {
		RemarkPage remarkPage = new RemarkPage(getContext());
		remarkPage.setText(remarkText.getText().toString());
		remarkPage.setTipsText("备注可以让你更好地个性化表达自己，另外还可以在这里写上你一般空档时间。");
		remarkPage.setOnResultReturnListener(new RemarkResultListener(this));
		Main.getInstance().popupPage(remarkPage);
	}
	
	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getResources().getColor(2131099691));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		addView(scrollView, lp);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		informationItem = new InformationItem(context, 0);
		informationItem.setId(1);
		mainLayout.addView(informationItem, lp);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(30);
		attributeBar = new ModelAttributeBar(context);
		attributeBar.setId(2);
		mainLayout.addView(attributeBar, lp);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(30);
		remarkRow = new RelativeLayout(context);
		remarkRow.setBackgroundColor(Color.WHITE);
		remarkRow.setId(3);
		remarkRow.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		mainLayout.addView(remarkRow, lp);
		remarkRow.setOnClickListener(new RemarkClickListener(this));
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView remark = new TextView(context);
		// Ids 4 and 5 are set before the rules below reference them through getId().
		remark.setId(4);
		remark.setTextColor(Color.BLACK);
		remark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		remark.setText("备注");
		remarkRow.addView(remark, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView icon = new ImageView(context);
		icon.setId(5);
		icon.setImageResource(2130837661);
		remarkRow.addView(icon, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(30);
		
		// These two rules stretch remarkText between the "备注" label and the arrow icon. Both views
		// must already have ids for the rules to resolve.
		rlp.addRule(RelativeLayout.LEFT_OF, icon.getId());
		rlp.addRule(RelativeLayout.RIGHT_OF, remark.getId());
		remarkText = new TextView(context);
		remarkText.setPadding(0, 0, 30, 0);
		remarkText.setTextColor(0xFF999999);
		remarkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Starts as a single space until refreshData replaces it with userInfo.remark.
		remarkText.setText(" ");		
		remarkRow.addView(remarkText, rlp);
	}

	/**
	 * Dereferences userInfo, and is called only from setEditUserInfo right after the field is
	 * assigned.
	 */
	private void refreshData() {
		informationItem.setEditUserInfo(userInfo);
		attributeBar.setEditUserInfo(userInfo);
		remarkText.setText(userInfo.remark);
	}
	
	/**
	 * True while userInfo is null, that is, before setEditUserInfo or after it was passed null.
	 */
	public boolean infoIsEmpty() {
		if (userInfo == null)
			return true;
		else
			return false;
	}
	
	public void setEditUserInfo (EditUserInfo userInfo) {
		this.userInfo = userInfo;
		refreshData();
	}
	
	public void setHeaderIcon (Bitmap bitmap) {
		informationItem.setHeaderIcon(bitmap);
	}
	
}
