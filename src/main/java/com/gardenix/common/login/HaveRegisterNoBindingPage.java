/*
 * Builds and drives an account-verification screen for a phone number that already has an account.
 * It shows a title bar, a tip line naming the number, a numeric code field with a get-code button,
 * a bind button and a "can't receive the code" link. setParams supplies the number; that fills the
 * tip text and, only the first time, starts a background code request through fetchVerifyCode. A
 * shared click listener, a text watcher and a 60-second countdown timer are separate classes built
 * with this page. postBindPhonePSW runs the bind request on a new thread behind a progress dialog,
 * and setLoginConfig stores a LoginInfo into Configure, saves it and updates User.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class HaveRegisterNoBindingPage extends BasePage {

	private RelativeLayout titleBar;
	private TextView titleText;
	/**
	 * These fields, like the other fields with no access modifier, are package-private. Helper
	 * classes in this package that receive the page can therefore reach them.
	 */
	ImageButton rightButton, backButton;
	private RelativeLayout tipLayout;
	private TextView tipText;
	EditText codeInput;
	TextView getCodeButton;
	TextView confirmButton;
	TextView resendText;
	String mobilePhone;
	/**
	 * Created during construction, so it is bound to the Looper of the thread that builds the
	 * page.
	 */
	Handler handler = new Handler();
	/**
	 * Stays true until the first automatic code request. setInfo clears it only when it actually
	 * starts a fetch.
	 */
	boolean autoFetchPending = true;

	/**
	 * One listener instance is attached to the back, right, get-code, confirm and resend views.
	 */
	private OnClickListener clickListener = new RegisterPageClickListener(this);

	/**
	 * A CountDownTimer of 60000 ms with a 1000 ms interval, so a full run ticks about once a
	 * second for 60 seconds. This class creates it but never starts it.
	 */
	CountDownTimer resendTimer = new ResendCodeTimer(this, 60000L, 1000L);

	/**
	 * Both rounded drawables are kept as fields. The constructor gives confirmButton disabledBg
	 * for both selector states, which matches its initial disabled state.
	 */
	GradientDrawable normalBg, disabledBg;

	public HaveRegisterNoBindingPage(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Hides the soft keyboard, then builds a contact dialog. RetryListener2 handles the positive
	 * button and PopupCloseClickListener the negative one, and Main.popupPage shows the dialog.
	 */
	final void showServicePopup() {
		Utils.hideInput((Activity) getContext());
		AlertPage alertpage = new AlertPage(getContext());
		alertpage.setText("联系客服", 16, "4000-00-0000", 14);
		alertpage.setPositiveButton("呼叫", new RetryListener2(this));
		alertpage.setNegativeButton("取消", new PopupCloseClickListener(this));
		Main.getInstance().popupPage(alertpage);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(getResources().getColor(2131099693));

		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		titleBar = new RelativeLayout(context);
		// The ids 1, 2 and 3 set on titleBar, tipLayout and codeLayout are the targets of the
		// RelativeLayout.BELOW rules, which stack each row under the previous one.
		titleBar.setId(1);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(titleBar, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		View bgBar = new View(context);
		bgBar.setBackgroundResource(2130837777);
		titleBar.addView(bgBar, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setText("验证账号");
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(18);
		titleBar.addView(titleText, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton = new ImageButton(context);
		rightButton.setButtonImage(2130837722, 2130837721);
		rightButton.setOnClickListener(clickListener);
		titleBar.addView(rightButton, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipLayout = new RelativeLayout(context);
		tipLayout.setId(2);
		tipLayout.setBackgroundColor(0xfffff9e6);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		addView(tipLayout, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipText = new TextView(context);
		tipText.setGravity(Gravity.CENTER_VERTICAL);
		tipText.setPadding(Utils.getRealPixel2(37), Utils.getRealPixel2(25),
				Utils.getRealPixel2(37), Utils.getRealPixel2(25));
		tipText.setTextSize(14);
		tipText.setText("");
		tipText.setTextColor(0xff9d704f);
		tipLayout.addView(tipText, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(30),
				Utils.getRealPixel2(40), Utils.getRealPixel2(30));
		RelativeLayout codeLayout = new RelativeLayout(context);
		codeLayout.setId(3);
		lp.addRule(RelativeLayout.BELOW, tipLayout.getId());
		addView(codeLayout, lp);

		LayoutParams lp2;
		lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		View bg = new View(context);
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(Color.WHITE);
		bg.setBackgroundDrawable(gd);
		codeLayout.addView(bg, lp2);

		lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		// This inner row has the same height as the white rounded background it overlays, so the
		// input and the button sit inside the rounded box.
		RelativeLayout codelayout = new RelativeLayout(context);
		codeLayout.addView(codelayout, lp2);

		lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		codeInput = new EditText(context);
		codeInput.setBackgroundDrawable(null);
		codeInput.setHint("请输入验证码");
		codeInput.setGravity(Gravity.CENTER_VERTICAL);
		// The code field uses a numeric keyboard, and the filter below caps it at 20 characters.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setTextSize(14);
		codeInput.setSingleLine();
		codeInput.setFocusable(true);
		codeInput.requestFocus();
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		codeInput.setFilters(FilterArray);
		codeInput.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(25),
				0, Utils.getRealPixel2(25));
		codeInput.setHintTextColor(0xffaaaaaa);
		codelayout.addView(codeInput, lp2);

		// InputTextWatcher receives the page, which gives it access to the package-private buttons
		// and drawables.
		codeInput.addTextChangedListener(new InputTextWatcher(this));

		// RelativeLayout params inside codelayout pin the button to the right edge, on top of the
		// full-width EditText.
		lp = new LayoutParams(Utils.getRealPixel2(174),
				Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(15);
		getCodeButton = new TextView(context);
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		GradientDrawable gdNormal = new GradientDrawable();
		gdNormal.setCornerRadius(Utils.getRealPixel2(10));
		gdNormal.setColor(0xff555555);
		GradientDrawable gdPre = new GradientDrawable();
		gdPre.setCornerRadius(Utils.getRealPixel2(10));
		gdPre.setColor(0xffcccccc);
		getCodeButton.setBackgroundDrawable(Utils
				.newSelector(gdNormal, gdPre));
		getCodeButton.setOnClickListener(clickListener);
		codelayout.addView(getCodeButton, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		lp.setMargins(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40), 0);
		lp.addRule(RelativeLayout.BELOW, codeLayout.getId());
		confirmButton = new TextView(context);
		// An explicit id lets the resend link below be placed with a BELOW rule on this button.
		confirmButton.setId(0x1488);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确认绑定");
		// Starts disabled, and with disabledBg in both selector slots it looks grey in either
		// state.
		confirmButton.setEnabled(false);
		confirmButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		normalBg = new GradientDrawable();
		normalBg.setCornerRadius(Utils.getRealPixel2(10));
		normalBg.setColor(0xff555555);
		disabledBg = new GradientDrawable();
		disabledBg.setCornerRadius(Utils.getRealPixel2(10));
		disabledBg.setColor(0xffaaaaaa);
		confirmButton.setBackgroundDrawable(Utils.newSelector(disabledBg,
				disabledBg));
		confirmButton.setOnClickListener(clickListener);
		addView(confirmButton, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.BELOW, confirmButton.getId());
		lp.topMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout resendlayout = new RelativeLayout(context);
		addView(resendlayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		resendText = new TextView(context);
		resendText.setText("收不到验证码?");
		resendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		resendText.setOnClickListener(clickListener);
		resendText.setTextColor(0xff555555);
		resendlayout.addView(resendText, lp);
	}

	void fetchVerifyCode(String phoneNumber) {
		// The label changes at once on the calling thread. VerityCodeFetcher then runs on a new
		// thread, so the request does not block the UI.
		getCodeButton.setText("正在获取...");
		Thread thread = new Thread(new VerityCodeFetcher(this, phoneNumber));
		thread.start();
	}

	private void setInfo(String phoneNumber) {
		tipText.setText("您的手机" + phoneNumber + "在示例平台已存在，我们也向您的手机发送了验证码，请进行验证。");

		// Request a code automatically only the first time a phone number arrives
		if (autoFetchPending) {
			// Reads the mobilePhone field rather than the parameter, so setParams must assign the
			// field first. A null or empty number leaves autoFetchPending true and sends nothing.
			if (mobilePhone != null && mobilePhone.length() > 0) {
				autoFetchPending = false;
				fetchVerifyCode(mobilePhone);
			}

		}

	}

	/**
	 * Copies a login result into Configure. When tokenExp, nickname or icon is null, it is
	 * replaced with "" on the passed object itself, so Configure and User.setUserInfo both receive
	 * empty strings instead of null.
	 */
	final void setLoginConfig(LoginInfo info) {
		Configure.setLoginUid(info.userId);
		Configure.setLoginToken(info.token);
		Configure.setRefreshToken(info.refreshToken);
		if (info.tokenExp == null)
			info.tokenExp = "";
		Configure.setLoginTokenExpireIn(info.tokenExp);
		Configure.setLoginRole(info.role);
		if (info.nickname == null)
			info.nickname = "";
		Configure.setNickname(info.nickname);
		if (info.icon == null)
			info.icon = "";
		Configure.setUserIcon(info.icon);
		// A missing or empty phone skips the setter, so any phone already stored in Configure is
		// kept.
		if (info.phone != null && info.phone.length() > 0) {
			Configure.setLoginPhoneNum(info.phone);
		}
		// Saved only after every field is set. User is then updated with the same normalized
		// userId, icon and nickname.
		Configure.saveConfig(getContext());
		User.setUserInfo(info.userId, info.icon, info.nickname);
	}

	@Override
	public void onClose() {
		// Hides the keyboard before the base close so it is not left open once the page is gone.
		Utils.hideInput((Activity) getContext());
		super.onClose();
	}
	
	public void postBindPhonePSW(String phone, String psw, Context context) {
		// Any earlier dialog is dismissed first, so repeated calls never stack two spinners.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(getContext(), "", "正在绑定...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		// VerifyCodeTask runs with phone and psw on a background thread. This method returns
		// straight away, with the spinner still showing.
		VerifyCodeTask verifyCode = new VerifyCodeTask(this, phone, psw);
		Thread thread = new Thread(verifyCode);
		thread.start();
	}

	/**
	 * Package access, so classes in this package that hold the page can reach the dialog.
	 */
	ProgressDialog progressDialog;

	@Override
	public void setParams(HashMap map) {
		// A null map, or one without "mobile_phone", changes nothing. The value is cast to String,
		// so a value of another type throws ClassCastException.
		if (map != null) {
			if (map.containsKey("mobile_phone")) {

				mobilePhone = (String) map.get("mobile_phone");
				setInfo(mobilePhone);

			}

		}
	}

	public void tipsPopup(Context context) {

		// Hides the keyboard, then asks the user to confirm leaving the binding flow. Both
		// listeners receive alertpage so they can act on the same dialog.
		Utils.hideInput((Activity) getContext());
		AlertPage alertpage = new AlertPage(getContext());
		alertpage.setText("亲爱的客官,您确定要退出绑定流程？", 19, "", 14);
		alertpage.setPositiveButton("是的,我要退出", new RegisterBackCloseListener(
				this, alertpage));
		alertpage.setNegativeButton("我考虑一下", new RegisterPopupCloseListener2(
				this, alertpage));
		Main.getInstance().popupPage(alertpage);

	}
}
