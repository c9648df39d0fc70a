/*
 * Full-screen editor for a free-text remark: a top bar with title, back button and confirm label,
 * a tall remark input, and a grey tips line below it whose text can be replaced. Back and confirm
 * clicks go to RemarkBackClickListener and RemarkConfirmClickListener, each given this page, and a
 * registered OnResultReturnListener is kept in mListener.
 */
package com.gardenix.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

public class RemarkPage extends BasePage implements EditInputPage{
	
	private ImageButton mBack;
	private TextView mConfirm;
	/**
	 * Package-private, so the listener and view classes built with this page can reach the input
	 * and the callback.
	 */
	RemarkInputView mRemarkEdt;
	OnResultReturnListener mListener;
	private TextView mRemarkTipsTxt;

	public RemarkPage(Context context) {
		super(context);
		initViews(context);
	}

	public RemarkPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RemarkPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837735);
		addView(topBar, lpTop);
		// Ids 1 and 2 anchor the input below the bar and the tips line below the input through
		// RelativeLayout.BELOW rules.
		topBar.setId(1);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("备注");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		topBar.addView(title, lpTitle);
		
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
		mBack = new ImageButton(getContext());
		mBack.setButtonImage(2130837670, 2130837669);
		mBack.setOnClickListener(new RemarkBackClickListener(this));
		topBar.addView(mBack, lpBack);
		
		// Matches the bar height and adds horizontal padding, so the tap area spans the bar's full
		// height at its right end.
		RelativeLayout.LayoutParams lpFinish = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lpFinish.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpFinish.addRule(RelativeLayout.CENTER_VERTICAL);
		mConfirm = new TextView(context);
		mConfirm.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		mConfirm.setTextColor(0xffff4978);
		mConfirm.setText("确定");
		mConfirm.setGravity(Gravity.CENTER);
		mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mConfirm.setOnClickListener(new RemarkConfirmClickListener(this));
		topBar.addView(mConfirm, lpFinish);
		
		// A fixed height from getRealPixel2(400), with margins above and below as on the name
		// page.
		RelativeLayout.LayoutParams lpRemark = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(400));
		lpRemark.addRule(RelativeLayout.BELOW, topBar.getId());
		lpRemark.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(20));
		mRemarkEdt = new RemarkInputView(this, context);
		mRemarkEdt.setId(2);
		addView(mRemarkEdt, lpRemark);
		
		RelativeLayout.LayoutParams lpHint = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpHint.leftMargin = Utils.getRealPixel2(30);
		lpHint.addRule(RelativeLayout.BELOW, mRemarkEdt.getId());
		// Kept in a field, unlike the hint on the name page, so setTipsText can change it after
		// construction.
		mRemarkTipsTxt = new TextView(context);
		mRemarkTipsTxt.setTextColor(0xff999999);
		mRemarkTipsTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mRemarkTipsTxt.setText("请填写特殊信息，如手臂有纹身。或者对摄影师的要求...");
		addView(mRemarkTipsTxt, lpHint);
		
		
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		mListener = listener;
	}
	
	/**
	 * Both setters work right after construction, as every constructor runs initViews, which
	 * creates the views they touch.
	 */
	public void setText(String text) {
		mRemarkEdt.setText(text);
	}

	public void setTipsText(String text) {
		mRemarkTipsTxt.setText(text);
	}

	
}
