/*
 * Full-screen editor for a nickname: a top bar with a centered title, a back button and a confirm
 * label, then a name input row and a grey hint under it. Back and confirm clicks go to
 * NameBackClickListener and NameConfirmClickListener, each given this page. A caller can register
 * an OnResultReturnListener, which is kept in mListener where classes in this package can reach
 * it.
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

public class NameEditPage extends BasePage implements EditInputPage{
	
	private ImageButton mBackBtn;
	private TextView mConfirmBtn;
	private final String TAG = "NameEditPage";
	
	/**
	 * Package-private, so the listener and view classes built with this page can reach the input
	 * and the registered callback.
	 */
	NameInputView mNameEdt;
	OnResultReturnListener mListener;
	public static final int LIMITE = 10;

	public NameEditPage(Context context) {
		super(context);
		initViews(context);
	}

	public NameEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public NameEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837735);
		addView(topBar, lpTop);
		// Ids 1 and 2 let the input sit below the bar and the hint below the input through
		// RelativeLayout.BELOW rules.
		topBar.setId(1);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("昵称");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		topBar.addView(title, lpTitle);
		
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackBtn = new ImageButton(getContext());
		mBackBtn.setButtonImage(2130837670, 2130837669);
		mBackBtn.setOnClickListener(new NameBackClickListener(this));
		topBar.addView(mBackBtn, lpBack);
		
		// Same height as the top bar, with horizontal padding and centered text, so the tap target
		// covers the bar's full height at its right end rather than only the text.
		RelativeLayout.LayoutParams lpFinish = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lpFinish.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpFinish.addRule(RelativeLayout.CENTER_VERTICAL);
		mConfirmBtn = new TextView(context);
		mConfirmBtn.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		mConfirmBtn.setTextColor(0xffff4978);
		mConfirmBtn.setText("确定");
		mConfirmBtn.setGravity(Gravity.CENTER);
		mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		topBar.addView(mConfirmBtn, lpFinish);
		mConfirmBtn.setOnClickListener(new NameConfirmClickListener(this, context));
		
		RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		// The top margin separates the input from the bar and the bottom margin spaces it from the
		// hint.
		lpName.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(20));
		lpName.addRule(RelativeLayout.BELOW, topBar.getId());
		// The input view receives this page as well as the context.
		mNameEdt = new NameInputView(this, context);
		mNameEdt.setId(2);
		addView(mNameEdt, lpName);
		
		RelativeLayout.LayoutParams lpHint = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpHint.leftMargin = Utils.getRealPixel2(30);
		lpHint.addRule(RelativeLayout.BELOW, mNameEdt.getId());
		TextView hint = new TextView(context);
		hint.setTextColor(0xff999999);
		hint.setText("使用真实名字让人更快的找到和联系你");
		hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		addView(hint, lpHint);
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		mListener = listener;
	}

	/**
	 * Forwards to the input view, which every constructor creates through initViews, so this works
	 * as soon as the page exists.
	 */
	public void setText(String text) {
		mNameEdt.setText(text);
	}
	
}
