/*
 * Builds a phone-number registration screen entirely in code and drives a three-step flow: request
 * an SMS verification code, check the code, then collect a password and submit the registration.
 * Every button click is routed through one shared RegisterClickListener. Each network step runs on
 * a new background Thread through a request object that is handed this page. The check and
 * register steps share a single ProgressDialog field. The phone, verifyCode, password and token
 * fields carry values between steps, and submitRegister sends whatever they hold at the moment it
 * is called.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class RegisterPage extends BasePage {
	EditText phoneEdit, codeEdit;
	private RelativeLayout titleBar;
	TextView getCodeButton, registerButton;
	ImageButton backButton;
	private LinearLayout contentLayout;
	IconButton agreeButton;
	TextView agreementTextView;
	TextView noCodeTextView;
	
	ProgressDialog progressDialog;
	OnLoginListener loginListener;

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the page, normally the UI thread.
	 */
	Handler handler = new Handler();
	boolean isGoToEdit = false;
	/**
	 * Starts true, matching the true tag set on agreeButton; isAgreementChecked reads that tag,
	 * not this field.
	 */
	boolean agreed = true;
	/**
	 * Runs for 60 000 ms with a tick every 1000 ms, which gives about 60 ticks. Field initializers
	 * run before the constructor body, so the timer receives this page before any views exist. It
	 * is created here but not started.
	 */
	CountDownTimer countDownTimer = new RegisterCountDownTimer(this, 60 * 1000,
			1000);

	public RegisterPage(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));

		// title bar
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what contentLayout's BELOW rule refers to, which places the content under the
		// title bar; changing one without the other breaks that placement.
		titleBar.setId(1);
		titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		View titleBarBack = new View(context);
		titleBarBack.setBackgroundResource(2130837777);
		// The background view is added first, so the title text and back button added later draw
		// above it.
		titleBar.addView(titleBarBack, titleLayoutParams);
		addView(titleBar, titleLayoutParams);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(18);
		titleView.setText("注册");
		titleBar.addView(titleView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);


		// main content
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Uses the title bar's id 1. Every size on this page goes through Utils.getRealPixel2
		// rather than raw pixels.
		lp.addRule(RelativeLayout.BELOW, 1);
		lp.topMargin = Utils.getRealPixel2(60);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, lp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout editFrame = new RelativeLayout(context);
		contentLayout.addView(editFrame, llp);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180) + 1);
		View editBackground = new View(context);
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(0xffffffff);
		editBackground.setBackgroundDrawable(gd);
		editFrame.addView(editBackground, rlp);


		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Added to editFrame after editBackground, so the inputs draw on top of the white card.
		LinearLayout editGroup = new LinearLayout(context);
		editGroup.setOrientation(LinearLayout.VERTICAL);
		editFrame.addView(editGroup, rlp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		RelativeLayout inputWrapper2 = new RelativeLayout(context);
		editGroup.addView(inputWrapper2, llp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		phoneEdit = new EditText(context);
		// Removing the default EditText background drops its underline, so only the shared white
		// card shows behind the field.
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setHint("手机号");
		phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
		// TYPE_CLASS_NUMBER limits the keyboard to digits for the phone number.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setTextSize(14);
		phoneEdit.setSingleLine();
		phoneEdit.setCompoundDrawablePadding(Utils.getRealPixel2(25));
		phoneEdit.setCompoundDrawablesWithIntrinsicBounds(
				2130837823, 0, 0, 0);
		phoneEdit.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
		phoneEdit.setHintTextColor(0xffaaaaaa);
		inputWrapper2.addView(phoneEdit, rlp);

		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160),
				Utils.getRealPixel2(60));
		// phoneEdit fills the whole row, so this button overlaps its right end. At 60 high and
		// centred in the 90-high row, it leaves 15 above and 15 below.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(15);
		getCodeButton = new TextView(context);
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(0xffffffff);
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		GradientDrawable bg1 = new GradientDrawable();
		bg1.setCornerRadius(Utils.getRealPixel2(10));
		bg1.setColor(0xff555555);
		GradientDrawable bg2 = new GradientDrawable();
		bg2.setCornerRadius(Utils.getRealPixel2(10));
		bg2.setColor(0xffcccccc);
		getCodeButton.setBackgroundDrawable(Utils.newSelector(bg1, bg2));
		getCodeButton.setOnClickListener(clickListener);
		inputWrapper2.addView(getCodeButton, rlp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View divider = new View(context);
		divider.setBackgroundColor(0xffeeeeee);
		editGroup.addView(divider, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		codeEdit = new EditText(context);
		codeEdit.setHint("验证码");
		codeEdit.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		codeEdit.setSingleLine();
		codeEdit.setHintTextColor(0xffaaaaaa);
		codeEdit.setBackgroundDrawable(null);
		codeEdit.setCompoundDrawablesWithIntrinsicBounds(2130837824, 0, 0, 0);
		codeEdit.setCompoundDrawablePadding(Utils.getRealPixel2(25));
		editGroup.addView(codeEdit, llp);
		// Every edit to the code field is reported to a RegisterTextWatcher that holds this page.
		codeEdit.addTextChangedListener(new RegisterTextWatcher(this));

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		registerButton = new TextView(context);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setText("手机号一键注册");
		registerButton.setTextColor(Color.rgb(255, 255, 255));
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// The register button starts disabled. Both selector slots use lightGrayDrawable.
		// grayDrawable is built and kept in a field but is not applied here.
		registerButton.setEnabled(false);
		grayDrawable = new GradientDrawable();
		grayDrawable.setCornerRadius(Utils.getRealPixel2(10));
		grayDrawable.setColor(0xff555555);
		lightGrayDrawable = new GradientDrawable();
		lightGrayDrawable.setCornerRadius(Utils.getRealPixel2(10));
		lightGrayDrawable.setColor(0xffaaaaaa);
		registerButton.setBackgroundDrawable(Utils.newSelector(lightGrayDrawable, lightGrayDrawable));
		registerButton.setOnClickListener(clickListener);
		contentLayout.addView(registerButton, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(34);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout agreementLayout = new RelativeLayout(context);
		contentLayout.addView(agreementLayout, llp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		LinearLayout agreementFrame = new LinearLayout(context);
		agreementFrame.setId(3);
		agreementFrame.setOnClickListener(clickListener);
		agreementLayout.addView(agreementFrame, rlp);

		agreeButton = new IconButton(getContext());
		agreeButton.setButtonImage(2130837736, 2130837736);
		agreeButton.setText("同意");
		agreeButton.setTextColor(0xff555555);
		agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		agreeButton.setBackgroundColor(0);
		agreeButton.setSpace(Utils.getRealPixel2(16));
		agreementFrame.addView(agreeButton, rlp);
		agreeButton.setOnClickListener(clickListener);
		// The Boolean tag on agreeButton is the agreement state; true means the user starts as
		// having agreed.
		agreeButton.setTag(true);

		agreementTextView = new TextView(context);
		agreementTextView.setText("《用户许可协议》");
		agreementTextView.setTextColor(0xffff6a6e);
		agreementTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		agreementFrame.addView(agreementTextView, rlp);
		agreementTextView.setOnClickListener(clickListener);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		noCodeTextView = new TextView(context);
		noCodeTextView.setText("收不到验证码?");
		noCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		noCodeTextView.setOnClickListener(clickListener);
		noCodeTextView.setTextColor(0xff555555);
		agreementLayout.addView(noCodeTextView, rlp);


		// Attaches an empty statistics record to the page through BasePage's setTongJiInfo.
		TongjiModeInfo info = new TongjiModeInfo();
		setTongJiInfo(info);
	}
	
	GradientDrawable grayDrawable;
	GradientDrawable lightGrayDrawable;

	String phone, verifyCode, password;
	private String token;
	
	/**
	 * Only changes the button label and starts the request thread on RegisterVerifyCodeRequest.
	 * The countdown timer is not started here.
	 */
	void requestVerifyCode(String phone) {
		getCodeButton.setText("正在获取...");
		new Thread(new RegisterVerifyCodeRequest(this, phone)).start();
	}

	/**
	 * Dismisses any earlier dialog first, so that only one spinner is ever held in progressDialog.
	 * Because it creates a dialog, it must be called on the UI thread. The code check itself then
	 * runs on a new thread.
	 */
	final void checkVerifyCode(String phone, String code) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		new Thread(new CheckVerifyCodeRequest(this, phone, code)).start();
	}

	/**
	 * Follows the same dialog pattern as checkVerifyCode, then hands all four values to
	 * RegisterRequest on a new thread.
	 */
	private void registerAccount(String phone, String password, String code,
			String token) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		new Thread(new RegisterRequest(this, phone, password, code, token)).start();
	}

	/**
	 * A null tag counts as not agreed. A tag that is not a Boolean would throw ClassCastException
	 * at the cast.
	 */
	final boolean isAgreementChecked() {
		Object obj = agreeButton.getTag();
		return obj == null ? false : (Boolean) obj;
	}
	
	/**
	 * Hides the soft keyboard before showing the popup. Because of the cast to Activity, the page
	 * must be constructed with an Activity context. The call button is wired to
	 * CallPhoneClickListener and cancel to RegisterPopupCloseListener, and both receive this page.
	 */
	final void showServiceDialog() {
		Utils.hideInput((Activity) getContext());
		AlertPage page = new AlertPage(getContext());
		page.setText("联系客服", 16, "4000-00-0000", 14);
		page.setPositiveButton("呼叫", new CallPhoneClickListener(this));
		page.setNegativeButton("取消", new RegisterPopupCloseListener(this));
		Main.getInstance().popupPage(page);
	}
	
	/**
	 * RegisterPasswordListener receives both this page and the popup, so it can work with either
	 * when a password is entered.
	 */
	final void showPasswordPage() {
		InputPasswordPage page = new InputPasswordPage(getContext());
		page.setOnGetPasswordListener(new RegisterPasswordListener(this, page));
		Main.getInstance().popupPage(page);
	}
	
	/**
	 * Passes the current field values in the order registerAccount expects: phone, password, code,
	 * token. Null fields are passed through unchanged.
	 */
	final void submitRegister() {
		registerAccount(phone, password, verifyCode, token);
	}
	/**
	 * Declared after initViews, but field initializers run before the constructor body, so this
	 * listener is already non-null when initViews attaches it to the views.
	 */
	private OnClickListener clickListener = new RegisterClickListener(this);

	/**
	 * An id of -1 means no drawable, so that slot is null. StateListDrawable picks the first state
	 * set that matches, so the enabled+checked entry must come before the enabled-only one. For
	 * example, an enabled but unchecked view skips the first entry and gets normal. The empty set
	 * catches disabled views and also gives them normal.
	 */
	public StateListDrawable newSelector(Context context, int normalId, int selectedId) {
		StateListDrawable sd = new StateListDrawable();
		Drawable normal = null;
		if (normalId != -1) {
			normal = context.getResources().getDrawable(normalId);
		}
		Drawable selected = null;
		if (selectedId != -1) {
			selected = context.getResources().getDrawable(selectedId);
		}
		sd.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_checked }, selected);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		sd.addState(new int[] {}, normal);
		return sd;
	}

	@Override
	public boolean onBack() {
		// Pressing back reports a cancel to the login listener if one is set. The false return is
		// left for BasePage to interpret.
		if (loginListener != null) {
			loginListener.onCancel();
		}
		return false;
	}

	@Override
	public void onClose() {
		// Hides the soft keyboard when the page closes. This also relies on the context being an
		// Activity.
		Utils.hideInput((Activity) getContext());
	}

	@Override
	public void onRestore() {
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void setIsGoToEdit(boolean isGoToEdit) {
		this.isGoToEdit = isGoToEdit;
	}

	/**
	 * The listener set here is the one that onBack notifies through onCancel.
	 */
	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}
}
