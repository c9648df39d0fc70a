/*
 * Edits one price entry: a base price with its hour unit, a continuation price and one or more
 * style names, shown as rows above a delete button. setPageInfo must run first, since it creates
 * or adopts the StyleInfo that setSelectedStylesList, showHourChoice and validateAndSave read or
 * write. validateAndSave checks both prices against the 10 to 10000 range and requires a style
 * name, copying each value into styleInfo only after its own check passes. Row, button and dialog
 * events go to small listener classes handed this page.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.util.ArrayList;

public class PriceEditPage extends BasePage implements EditInputPage{
	
	/**
	 * Both bounds are inclusive: isValidPrice accepts 10 and 10000 and rejects 9 and 10001.
	 */
	private static final int MIN_PRICE = 10;
	/**
	 * 最大价格
	 */
	private static final int MAX_PRICE = 10000;
	private final String TAG = "PriceEditPage";
	private final int styleLimit = 5;	
	/**
	 * 选择最大得风格个数
	 */
	int styleMaxSelect;
	StyleItemView mStyle;
	
	BasePriceItemView mNormalPrice;
	private ContinuePriceItemView mContinuePrice;
	
	/**
	 * 是否之前没有定义过风格
	 */
	boolean styleNameMissing = false;
	/**
	 * 整个价格栏，包括了风格
	 */
	EditUserInfo.StyleInfo styleInfo;
	/**
	 * A null argument starts a new entry with an empty base price and a 2-hour unit, set in both
	 * the row and styleInfo so showHourChoice preselects the first option. A non-null one is
	 * adopted by reference, so later saves write into the caller's object. Each branch gives the
	 * delete button a different listener.
	 */
	public void setPageInfo(EditUserInfo.StyleInfo info) {
		if (info == null) {
			//新建价格风格
			styleInfo = new EditUserInfo.StyleInfo();
			mNormalPrice.setPrice("");
			mNormalPrice.setHour("2");
			
			styleInfo.hour = "2";
			mDelete.setOnClickListener(new DeleteButtonHideListener(this));
		} else {
			//编辑之前就定好的风格
			styleInfo = info;
			mNormalPrice.setPrice(styleInfo.price);
			mNormalPrice.setHour(styleInfo.hour);
			mContinuePrice.setPrice(styleInfo.continuePrice);
			mStyle.setStyleName(styleInfo.styleName);
			mDelete.setOnClickListener(new DeleteButtonShowListener(this));
			// TextUtils.isEmpty is true for null as well as an empty string; the flag is only ever
			// set here, never cleared.
			if (TextUtils.isEmpty(styleInfo.styleName)) {
				styleNameMissing = true;
			}
		}
	}
	
	OnResultReturnListener mListener;
	private PriceDeleteButtonView mDelete;
	private TextView mConfirmBtn;
	private ImageButton mBackBtn;
	/**
	 * 已选择的风格，去掉了本项自己的风格
	 */
	ArrayList selectedStyles;
	ArrayList styleTags;
	/**
	 * Builds a fresh copy so the caller's list is untouched, then removes this entry's own style
	 * names, split on single spaces. For [A, B, C] and styleName "A C" the result is [B].
	 * ArrayList.remove drops only the first match, so a name present twice keeps one copy. Reads
	 * styleInfo, so setPageInfo must come first.
	 */
	public void setSelectedStylesList(ArrayList list) {
		this.selectedStyles = new ArrayList();
		for (Object obj : list)
			selectedStyles.add(obj);
		if (styleInfo.styleName != null) {
			String[] styles = styleInfo.styleName.split(" ");
			for (String style : styles)
				selectedStyles.remove(style);
		}
	}
	public void setStyleMaxSelect(int num) {
		styleMaxSelect = num;
	}
	
	/**
	 * Alert with an empty title; its confirm listener receives both this page and the alert.
	 */
	final void showSaveHint() {
		AlertPage page = new AlertPage(getContext());
		page.setText("", "请填写价格和风格并保存");
		page.setPositiveButton("确定", new SaveHintConfirmListener(this, page));
		Main.getInstance().popupPage(page);
	}

	public PriceEditPage(Context context) {
		super(context);
		initViews(context);
	}

	public PriceEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PriceEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837735);
		addView(topBar, lpTop);
		topBar.setId(1);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("编辑价格");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		topBar.addView(title, lpTitle);
		
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackBtn = new ImageButton(getContext());
		mBackBtn.setButtonImage(2130837670, 2130837669);
		mBackBtn.setOnClickListener(new PriceBackClickListener(this));
		topBar.addView(mBackBtn, lpBack);
		
		RelativeLayout.LayoutParams lpConfirm= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lpConfirm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpConfirm.addRule(RelativeLayout.CENTER_VERTICAL);
		mConfirmBtn = new TextView(context);
		mConfirmBtn.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		mConfirmBtn.setTextColor(0xffff4978);
		mConfirmBtn.setText("确定");
		mConfirmBtn.setGravity(Gravity.CENTER);
		mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		topBar.addView(mConfirmBtn, lpConfirm);
		mConfirmBtn.setOnClickListener(new PriceConfirmClickListener(this));
		
		//将我的价格和风格信息放在一个容器里面
		RelativeLayout.LayoutParams lpStyles = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpStyles.addRule(RelativeLayout.BELOW, topBar.getId());
		lpStyles.topMargin = Utils.getRealPixel2(30);
		// Rows stack in add order: base price, divider, continuation price, divider, style; each
		// divider is one scaled pixel high and indented on the left.
		LinearLayout stylesContainer = new LinearLayout(context);
		stylesContainer.setOrientation(LinearLayout.VERTICAL);
		// Id 20 anchors the delete button below this container.
		stylesContainer.setId(20);
		stylesContainer.setBackgroundColor(getResources().getColor(2131099692));
		addView(stylesContainer, lpStyles);
		
		LinearLayout.LayoutParams lpNormalStyle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		mNormalPrice = new BasePriceItemView(this, context);
		mNormalPrice.setId(2);
		stylesContainer.addView(mNormalPrice, lpNormalStyle);
		
		LinearLayout.LayoutParams lpHorzLine1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lpHorzLine1.leftMargin = Utils.getRealPixel2(30);
		View horzline1 = new View(context);
		horzline1.setId(3);
		horzline1.setBackgroundColor(0xffd2d2d2);
		stylesContainer.addView(horzline1, lpHorzLine1);
		
		LinearLayout.LayoutParams lpContinueStyle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		mContinuePrice = new ContinuePriceItemView(this, context);
		mContinuePrice.setId(4);
		stylesContainer.addView(mContinuePrice, lpContinueStyle);
		
		LinearLayout.LayoutParams lpHorzLine2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lpHorzLine2.leftMargin = Utils.getRealPixel2(30);
		View horzline2 = new View(context);
		horzline2.setId(5);
		horzline2.setBackgroundColor(0xffd2d2d2);
		stylesContainer.addView(horzline2, lpHorzLine2);
		
		LinearLayout.LayoutParams lpStyleStyle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		mStyle = new StyleItemView(this, context);
		mStyle.setId(6);
		stylesContainer.addView(mStyle, lpStyleStyle);
		
		
		// A tap anywhere on the style row goes to StyleItemClickListener.
		mStyle.setOnClickListener(new StyleItemClickListener(this));
		
		
		RelativeLayout.LayoutParams lpDelete = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		lpDelete.addRule(RelativeLayout.BELOW, stylesContainer.getId());
		lpDelete.topMargin = Utils.getRealPixel2(30);
		mDelete = new PriceDeleteButtonView(this, context);
		addView(mDelete, lpDelete);
		
		
	}
	
	/**
	 * getContext() must be an Activity or the cast throws ClassCastException. The cancel listener
	 * gets the alert, and the confirm listener gets the delete flag and the alert.
	 */
	private void confirmDelete(boolean delete) {
		Utils.hideInput((Activity)getContext());
		final boolean delete2 = delete;
		AlertPage page = new AlertPage(getContext());
		page.setText("", "确定删除本项？");
		page.setNegativeButton("取消", new DeleteCancelListener(this, page));
		page.setPositiveButton("确定", new DeleteConfirmListener(this, delete2, page));
		Main.getInstance().popupPage(page);
	}

	/**
	 * Checks base price, continuation price, then style name, stopping at the first failure after
	 * its toast. Values already checked stay written: base "200" with continuation "5" stores
	 * price "200", rejects "5" and returns false with continuePrice unchanged.
	 */
	final boolean validateAndSave() {
		if (!isValidPrice(mNormalPrice.getPrice())) return false;
		styleInfo.price = mNormalPrice.getPrice();
		if (!isValidPrice(mContinuePrice.getPrice())) return false;
		styleInfo.continuePrice = mContinuePrice.getPrice();
		if (TextUtils.isEmpty(mStyle.getStyleName())) {
			Toast.makeText(getContext(), "请选择风格", Toast.LENGTH_SHORT).show();
			return false;
		}
		styleInfo.styleName = mStyle.getStyleName();
		return true;
	}

	/**
	 * Empty or null text gets the same too-low message as a value under MIN_PRICE; otherwise the
	 * text is parsed as a decimal int and compared with both bounds.
	 */
	private boolean isValidPrice(String p) {
		if (TextUtils.isEmpty(p)) {
			Toast.makeText(getContext(), "所填价格不得小于" + MIN_PRICE, Toast.LENGTH_SHORT).show();
			return false;
		}
		int price = Integer.parseInt(p);
		if (price < MIN_PRICE) {
			Toast.makeText(getContext(), "所填价格不得小于" + MIN_PRICE, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (price > MAX_PRICE) {
			Toast.makeText(getContext(), "所填价格不得大于" + MAX_PRICE, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		mListener = listener;
	}
	/**
	 * The checked index follows styleInfo.hour: "2" gives 0, "4" gives 1 and anything else -1.
	 * hour must not be null, since equals is called on it.
	 */
	final void showHourChoice() {
		ChoicePage page = new ChoicePage(getContext());
		page.setTitle("选择时间");
		page.setSingleChoiceItems(new String[] {"元/2小时", "元/4小时"}, (styleInfo.hour.equals("2")) ? 0 :
																		(styleInfo.hour.equals("4")) ? 1 : -1, new HourChoiceListener(this, page));
		Main.getInstance().popupPage(page);
	}

	/**
	 * GONE also removes the button from layout, so it takes no space.
	 */
	public void hideDeleteBtn() {
		mDelete.setVisibility(View.GONE);
		
	}

	/**
	 * Keeps the caller's list itself, unlike setSelectedStylesList, which copies.
	 */
	public void setStyleTag(ArrayList tags) {
		styleTags = tags;
	}
	
}
