/*
 * A screen for entering a phone number to bind, with a title bar, a tip bar, a number field with a
 * clear button, and a confirm button. Everything is built in the constructor. Widgets the helper
 * classes need are package-private, so the click listener, text watcher, close listener and
 * BindPhoneTask can reach them through the page. setParams decides whether the title bar offers
 * skip or back. postBindPhoneToWX shows a progress dialog and starts BindPhoneTask on a new
 * thread.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class BindingPhonePage extends BasePage {

	private RelativeLayout titleBar;
	private TextView titleLabel;
	ImageButton backButton;
	TextView skipButton;
	private RelativeLayout tipBar;
	EditText phoneInput;
	ImageView clearButton;
	TextView confirmButton;
	private TextView securityTip;
	/**
	 * One listener serves the back, skip, clear and confirm views.
	 */
	private View.OnClickListener clickListener = new BindingPhoneClickListener(this);
	/**
	 * Only disabledBackground is applied in initViews; both drawables stay in package-visible
	 * fields for code in this package.
	 */
	GradientDrawable enabledBackground;
	GradientDrawable disabledBackground;
	ProgressDialog progressDialog;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the page.
	 */
	Handler handler = new Handler();

	public BindingPhonePage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.gray_dark_background));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// titleBar
		titleBar = new RelativeLayout(context);
		// Ids 1, 2 and 3 chain the layout through BELOW rules: the tip bar sits under the title
		// bar, the phone row under the tip bar, and the confirm button under the phone row.
		titleBar.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(titleBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		final View bg = new View(context);
		bg.setBackgroundResource(R.drawable.title_background);
		titleBar.addView(bg, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		// Back and skip both start hidden; setParams reveals at most one of them.
		backButton.setVisibility(View.GONE);
		backButton.setButtonImage(R.drawable.topbar_back_btn_enable, R.drawable.topbar_back_btn_over);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLabel = new TextView(context);
		titleLabel.setText("绑定手机号");
		titleLabel.setTextColor(0xff333333);
		titleLabel.setTextSize(18);
		titleBar.addView(titleLabel, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipButton = new TextView(context);
		skipButton.setText("跳过");
		skipButton.setTextSize(16);
		skipButton.setVisibility(View.GONE);
		skipButton.setTextColor(0xff333333);
		skipButton.setOnClickListener(clickListener);
		titleBar.addView(skipButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipBar = new RelativeLayout(context);
		tipBar.setId(2);
		tipBar.setBackgroundColor(0xfffff9e6);
		layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		addView(tipBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		securityTip = new TextView(context);
		securityTip.setGravity(Gravity.CENTER_VERTICAL);
		securityTip.setPadding(Utils.getRealPixel2(37), Utils.getRealPixel2(25), Utils.getRealPixel2(37), Utils.getRealPixel2(25));
		securityTip.setTextSize(14f);
		securityTip.setText("为了您的账户安全，请绑定手机");
		securityTip.setTextColor(0xff9d704f);
		tipBar.addView(securityTip, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(30), Utils.getRealPixel2(40), Utils.getRealPixel2(30));
		RelativeLayout phoneContainer = new RelativeLayout(context);
		phoneContainer.setId(3);
		layoutParams.addRule(RelativeLayout.BELOW, tipBar.getId());
		addView(phoneContainer, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		View phoneBg = new View(context);
		GradientDrawable phoneBgD = new GradientDrawable();
		phoneBgD.setCornerRadius(Utils.getRealPixel2(10));
		phoneBgD.setColor(0xffffffff);
		phoneBg.setBackgroundDrawable(phoneBgD);
		phoneContainer.addView(phoneBg, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		phoneInput = new EditText(context);
		phoneInput.setBackgroundDrawable(null);
		phoneInput.setHint("请输入手机号码");
		phoneInput.setGravity(Gravity.CENTER_VERTICAL);
		phoneInput.setTextSize(14);
		phoneInput.setSingleLine();
		// Together with the number input type, this caps entry at 11 digits, the length JudgePhone
		// requires.
		InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
		phoneInput.setFilters(filters);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
		phoneInput.setHintTextColor(0xffaaaaaa);
		phoneInput.setTextColor(0xff111111);
		// The watcher holds the page so it can update the widgets as the text changes.
		phoneInput.addTextChangedListener(new BindingPhoneTextWatcher(this));
		phoneContainer.addView(phoneInput, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButton = new ImageView(context);
		clearButton.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(15), Utils.getRealPixel2(15), Utils.getRealPixel2(15));
		clearButton.setVisibility(View.GONE);
		clearButton.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.register_cleartext_over, R.drawable.register_cleartext_default));
		clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		clearButton.setOnClickListener(clickListener);
		phoneContainer.addView(clearButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		layoutParams.setMargins(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40), 0);
		layoutParams.addRule(RelativeLayout.BELOW, phoneContainer.getId());
		confirmButton = new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确认绑定");
		// Starts disabled, with the grey drawable for both selector states.
		confirmButton.setEnabled(false);
		confirmButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		enabledBackground = new GradientDrawable();  
		enabledBackground.setCornerRadius(Utils.getRealPixel2(10));
		enabledBackground.setColor(0xff555555);
		disabledBackground = new GradientDrawable();  
		disabledBackground.setCornerRadius(Utils.getRealPixel2(10));
		disabledBackground.setColor(0xffaaaaaa);
		confirmButton.setBackgroundDrawable(Utils.newSelector(disabledBackground, disabledBackground));
		confirmButton.setOnClickListener(clickListener);
		addView(confirmButton, layoutParams);
	}

	/**
	 * Only the "from" key is read, and its value is cast to String, so a non-String value throws
	 * ClassCastException.
	 */
	@Override
	public void setParams(HashMap p) {
		if (p != null && p.containsKey("from")) {
			setInitVar((String) p.get("from"));
		}
	}

	/**
	 * "login" shows skip, and "bind" shows back; any other value, or an empty one, leaves both
	 * hidden as built.
	 */
	private void setInitVar(String var) {
		if (var != null && var.length() > 0) {
			if (var.equals("login")) {
				skipButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
			} else if (var.equals("bind")) {
				skipButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An empty string returns false. Anything else must wholly match "1" followed by ten digits,
	 * so "12345678901" passes, while "2345678901" and "123" fail.
	 */
	public boolean JudgePhone(String email) {
		if (email.length() != 11 && TextUtils.isEmpty(email)) {
			return false;
		} else {
			return email.matches("[1]\\d{10}");
		}
	}
	
	/**
	 * Hides the keyboard first so the alert is not covered. The close listener gets both the page
	 * and the alert.
	 */
	public void tipsPopup(Context context) {
		Utils.hideInput((Activity)getContext());
		AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", Gravity.CENTER_VERTICAL | Gravity.LEFT, "请输入11位正确的手机号码", Gravity.CENTER_VERTICAL);
		alertPage.setPositiveButton("我知道了", new BindingPhoneCloseListener(this, alertPage));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * Dismissing any earlier dialog first keeps at most one progress dialog on screen.
	 * BindPhoneTask runs on a plain new thread, not the UI thread.
	 */
	public void postBindPhoneToWX(String phone, Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
			
		progressDialog = ProgressDialog.show(getContext(), "", "正在绑定...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		(progressDialog).show();
		Thread thread = new Thread(new BindPhoneTask(this, phone, context));
		thread.start();
	}
	
	/**
	 * getContext is cast to Activity here and in tipsPopup, so the page must be built with an
	 * Activity context.
	 */
	@Override
	public void onClose() {
		Utils.hideInput((Activity)getContext());
		super.onClose();
	}
}
