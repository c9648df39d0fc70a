/*
 * Builds a password-reset screen in code: a title bar with a back button, then a box with a phone
 * field plus get-code button, a code field and a password field, then a confirm button. The phone
 * field is prefilled from Configure and locked for a logged-in user with a stored number. Taps go
 * to one ResetClickListener, and password edits go to a ResetTextWatcher; both are handed this
 * page, as are the countdown timer and the tasks. Fetching a code and resetting the password each
 * run a task on a new Thread. The reset first replaces any open spinner dialog.
 */
package com.gardenix.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.common.login.OnLoginListener;

public class ResetPasswordPage extends BasePage {

	private RelativeLayout titleBar;
	private LinearLayout contentLayout;

	/**
	 * These widgets and the state fields below are package-private, so same-package helpers that
	 * hold this page can read and change them.
	 */
	EditText phoneEdit;
	Button resetButton;
	TextView getCodeView;
	EditText codeEdit;
	EditText passwordEdit;

	OnLoginListener loginListener;

	/**
	 * Handler() binds to the Looper of the thread that builds the page, so code on the worker
	 * threads can post UI work back through it.
	 */
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	ImageButton backButton;
	/**
	 * Starts true. It is shared state that the helpers given this page can read and flip.
	 */
	boolean countDownReady = true;
	// two-minute wait before a new verification code may be requested, ticking every second
	CountDownTimer countDownTimer = new ResetCountDownTimer(this, 1000 * 120, 1000);

	/**
	 * Field initializers, including clickListener and countDownTimer, run after super(context) and
	 * before initView.
	 */
	public ResetPasswordPage(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));

		// In these LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor for the BELOW rule on contentLayout.
		titleBar.setId(1);
		lp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		View bgView = new View(context);
		bgView.setBackgroundResource(2130837735);
		titleBar.addView(bgView, lp);
		addView(titleBar, lp);

		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(18);
		titleView.setText("修改密码");
		titleBar.addView(titleView, lp);

		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);

		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-1, -1);
		rp.topMargin = Utils.getRealPixel2(60);
		rp.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		addView(contentLayout, rp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout bgLayout = new RelativeLayout(context);
		contentLayout.addView(bgLayout, llp);

		// Three input rows and two dividers: 3 × 100 scaled units, plus 2 pixels for the 1-pixel
		// lines.
		RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(300) + 2);
		View box = new View(context);
		box.setBackgroundResource(2130837658);
		bgLayout.addView(box, boxLp);

		rp = new RelativeLayout.LayoutParams(-1, -2);
		LinearLayout registerLayout = new LinearLayout(context);
		registerLayout.setOrientation(LinearLayout.VERTICAL);
		bgLayout.addView(registerLayout, rp);

		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		RelativeLayout phoneLayout = new RelativeLayout(context);
		registerLayout.addView(phoneLayout, llp);

		rp = new RelativeLayout.LayoutParams(-1, -1);
		phoneEdit = new EditText(context);
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setHint("手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setTextSize(14);
		phoneEdit.setSingleLine();
		// Prefilled with the stored login number. The field stays editable unless the check below
		// disables it.
		phoneEdit.setText(Configure.getLoginPhoneNum());
		phoneLayout.addView(phoneEdit, rp);
		// a logged-in user can only reset the password of the own number
		if(Configure.isLogin() && Configure.getLoginPhoneNum() != null){
			// A logged-out state, a null number or an empty number all leave the field editable.
			if(Configure.getLoginPhoneNum().length() > 0){
				phoneEdit.setEnabled(false);
			}
		}

		// phoneEdit fills the row, so this right-aligned button overlays the right end of the
		// phone field.
		lp = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(70));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(10);
		getCodeView = new TextView(context);
		getCodeView.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		getCodeView.setGravity(Gravity.CENTER);
		getCodeView.setText("获取验证码");
		getCodeView.setTextColor(0xffffffff);
		getCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		getCodeView.setBackgroundDrawable(Utils.newSelector(context, 2130837672, 2130837671));
		getCodeView.setOnClickListener(clickListener);
		phoneLayout.addView(getCodeView, lp);

		llp = new LinearLayout.LayoutParams(-1, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		registerLayout.addView(line, llp);

		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		codeEdit = new EditText(context);
		codeEdit.setHint("验证码");
		codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		codeEdit.setSingleLine();
		codeEdit.setBackgroundDrawable(null);
		registerLayout.addView(codeEdit, llp);

		line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		registerLayout.addView(line, new LinearLayout.LayoutParams(-1, 1));

		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		passwordEdit = new EditText(context);
		passwordEdit.setHint("请输入6-22位密码");
		// Input stops at 22 characters, the upper end of the range shown in the hint.
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(22) });
		passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		passwordEdit.setSingleLine();
		// Text input combined with the password variation masks what the user types.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setBackgroundDrawable(null);
		registerLayout.addView(passwordEdit, llp);
		// The watcher is attached to the password field and receives this page, so it can reach
		// resetButton and the other fields.
		passwordEdit.addTextChangedListener(new ResetTextWatcher(this));

		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(20);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		resetButton = new Button(context);
		resetButton.setGravity(Gravity.CENTER);
		resetButton.setText("确认修改");
		resetButton.setTextColor(Color.rgb(255, 255, 255));
		resetButton.setTextSize(16);
		// Starts disabled. A disabled Button delivers no clicks until some other code enables it.
		resetButton.setEnabled(false);
		resetButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837722, 2130837722));
		resetButton.setOnClickListener(clickListener);
		contentLayout.addView(resetButton, llp);

	}

	private void getVerifyCode(String phoneNum) {
		// The label changes first, then ResetVerifyCodeTask runs on a new thread, so the method
		// returns at once.
		getCodeView.setText("正在获取...");

		new Thread(new ResetVerifyCodeTask(this, phoneNum)).start();
	}

	final void resetPassword(String phoneNum, String verifyCode, String password) {
		// Any open dialog is dismissed first, so only one spinner remains. ResetPasswordTask takes
		// the password before the verification code, the reverse of this method's parameter order.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		new Thread(new ResetPasswordTask(this, phoneNum, password, verifyCode)).start();
	}

	/**
	 * Although it is declared here, this initializer runs before the constructor body calls
	 * initView, so the back, get-code and reset views get a non-null listener.
	 */
	private View.OnClickListener clickListener = new ResetClickListener(this);

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onBack() {
		// onCancel is called only if setOnLoginListener stored a listener. The method returns
		// false either way.
		if (loginListener != null) {
			loginListener.onCancel();
		}
		return false;
	}

	/**
	 * This hook and the others below it do no work and return false.
	 */
	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void onClose() {
		// The context must be an Activity, or the cast throws. The soft keyboard is hidden when
		// the page closes.
		Utils.hideInput((Activity) getContext());
	}

	@Override
	public void onRestore() {

	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

}
