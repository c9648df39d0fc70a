/*
 * Builds the phone-and-password login screen in code and runs the login itself on a background
 * thread. A vertical mainLayout stacks the title bar, the form (framed input box, Login button,
 * forgot-password and register links) and an agreement line placed near the screen bottom. A
 * CodeTextWatcher on the password field and one shared click listener are both given this page.
 * login() shows a spinner dialog and hands the phone and password to a LoginRunnable on a new
 * Thread. The caller's OnLoginListener is told onCancel from onBack.
 */
package com.gardenix.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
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
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.common.login.OnLoginListener;

public class LoginPage extends BasePage {
	/**
	 * Null until setOnLoginListener is called; onBack checks it before use.
	 */
	OnLoginListener loginListener;
	LinearLayout agreementLayout;
	TextView registerView;
	TextView forgotPasswordView;
	Button loginButton;
	EditText passwordEdit;
	EditText phoneEdit;
	ImageButton backButton;
	/**
	 * Holds at most one dialog, because login dismisses any earlier one before showing a new one.
	 */
	ProgressDialog progressDialog;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the page, so the
	 * page must be built on a thread with a Looper, normally the main thread; code in this package
	 * can post to it from the login thread.
	 */
	Handler handler = new Handler();
	private RelativeLayout titleBar;
	private LinearLayout formLayout;
	/**
	 * The view tree is built in the constructor, so the fields and setPhoneNum are usable as soon
	 * as it returns.
	 */
	public LoginPage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		// mainLayout is a vertical LinearLayout, so its children are placed by order and margins,
		// not by RelativeLayout rules.
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mainLayout, mainLayoutParams);
		
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);		
		RelativeLayout.LayoutParams boundParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bound = new View(context);
		bound.setBackgroundResource(2130837735);
		titleBar.addView(bound, boundParams);
		mainLayout.addView(titleBar, titleBarParams);
		
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleErLabel = new TextView(getContext());
		titleErLabel.setTextColor(0xff333333);
		titleErLabel.setTextSize(18);
		titleErLabel.setText("登录");
		titleBar.addView(titleErLabel, titleLayoutParams);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backButtonLayoutParams);
		
		LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		formLayoutParams.topMargin = Utils.getRealPixel2(60);
		formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(formLayout, formLayoutParams);
		formLayout.setId(2);
		
		LinearLayout.LayoutParams inputBoxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputBoxParams.leftMargin = Utils.getRealPixel2(40);
		inputBoxParams.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout inputBox = new RelativeLayout(context);
		formLayout.addView(inputBox, inputBoxParams);
		// The height is two 100-unit rows plus the 1-pixel divider, matching inputBoxLine, line
		// and passwordEdit below, so the frame covers both fields.
		RelativeLayout.LayoutParams inputBoxDecorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200) + 1);
		View bounds = new View(context);
		bounds.setBackgroundResource(2130837658);
		inputBox.addView(bounds, inputBoxDecorParams);
		RelativeLayout.LayoutParams inputBoxFormParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout inputBoxForm = new LinearLayout(context);
		inputBoxForm.setOrientation(LinearLayout.VERTICAL);
		inputBox.addView(inputBoxForm, inputBoxFormParams);
		LinearLayout.LayoutParams inputBoxLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout inputBoxLine = new RelativeLayout(context);
		inputBoxForm.addView(inputBoxLine, inputBoxLineParams);
        
		// phoneEdit fills inputBoxLine, which gets its 100-unit height from inputBoxLineParams.
		RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneEdit = new EditText(context);
        phoneEdit.setBackgroundDrawable(null);
        phoneEdit.setHint("手机号");
        // The number class limits the keyboard to digits; the single-argument setTextSize below
        // means sp, unlike the dip size on the password field.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setTextSize(14);
        phoneEdit.setSingleLine(true);
        inputBoxLine.addView(phoneEdit, phoneEditParams);
        
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        inputBoxForm.addView(line, lineLayoutParams);
        
        LinearLayout.LayoutParams passwordEditParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        passwordEdit = new EditText(context);
        passwordEdit.setHint("密码");
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordEdit.setSingleLine(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setBackgroundDrawable(null);
        inputBoxForm.addView(passwordEdit, passwordEditParams);
        // Only the password field has a watcher, so editing the phone number or calling
        // setPhoneNum never runs it.
        passwordEdit.addTextChangedListener(new CodeTextWatcher(this));

		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		loginButtonParams.topMargin = Utils.getRealPixel2(20);
		loginButtonParams.leftMargin = Utils.getRealPixel2(40);
		loginButtonParams.rightMargin = Utils.getRealPixel2(40);
		loginButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
		loginButton = new Button(context);
		loginButton.setGravity(Gravity.CENTER);
		loginButton.setText("登录");
		loginButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		loginButton.setTextSize(16);
		// Starts disabled; no method in this class enables it.
		loginButton.setEnabled(false);
		loginButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837722, 2130837722));
		loginButton.setOnClickListener(clickListener);
		formLayout.addView(loginButton, loginButtonParams);

		LinearLayout.LayoutParams bottomLinkLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		bottomLinkLabelParams.topMargin = Utils.getRealPixel2(40);
		bottomLinkLabelParams.leftMargin = Utils.getRealPixel2(40);
		bottomLinkLabelParams.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout forgetParent = new RelativeLayout(context);
		formLayout.addView(forgetParent, bottomLinkLabelParams);
		
		RelativeLayout.LayoutParams lostPasswordLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lostPasswordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		forgotPasswordView = new TextView(context);
		forgotPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Two-colour state list from Utils.createColorStateList, the same pair registerView uses.
		forgotPasswordView.setTextColor(Utils.createColorStateList(Color.rgb(0xff, 0x49, 0x78), Color.rgb(0xff, 0xa4, 0xbb)));
		forgotPasswordView.setText("忘记密码？");
		forgotPasswordView.setOnClickListener(clickListener);
		forgetParent.addView(forgotPasswordView, lostPasswordLayoutParams);
		
		RelativeLayout.LayoutParams registerViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right-aligned in the same row as forgotPasswordView, which is left-aligned.
		registerViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		registerView = new TextView(context);
		registerView.setText("新用户注册");
		registerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		registerView.setOnClickListener(clickListener);
		registerView.setTextColor(Utils.createColorStateList(Color.rgb(0xff, 0x49, 0x78), Color.rgb(0xff, 0xa4, 0xbb)));
		forgetParent.addView(registerView,registerViewParams);
		
		LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linkParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Pushes the agreement row down by the screen height minus a scaled 740. For example, a
		// screen height of 1280 and a scaled value of 740 give a margin of 540. If the scaled
		// value exceeds the screen height, the margin turns negative and pulls the row upward.
		linkParams.topMargin = Utils.getScreenH() - Utils.getRealPixel2(740);
        linkParams.bottomMargin = Utils.getRealPixel2(30);
        agreementLayout = new LinearLayout(context);
        agreementLayout.setId(3);
        // The whole row is one click target with id 3; the link TextView inside it has no listener
        // of its own.
        agreementLayout.setOnClickListener(clickListener);
        mainLayout.addView(agreementLayout,linkParams);
        
        LinearLayout.LayoutParams linkParamsParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView agreementText2 = new TextView(context);
        agreementText2.setText(Html.fromHtml("点击\"登录\"即表示同意"));
        agreementText2.setTextColor(0xff000000);
        agreementText2.setTextSize(12);
        agreementLayout.addView(agreementText2,linkParamsParam);
        
        TextView link1 = new  TextView(context);
        link1.setText("《用户许可协议》");
        link1.setTextColor(Color.rgb(0xff, 0x49, 0x78));
        link1.setTextSize(12);
        agreementLayout.addView(link1,linkParamsParam);
        
	}
	private OnClickListener clickListener = new LoginClickListener(this);
	/**
	 * Dismisses and drops any spinner left by an earlier call first, so repeated calls never stack
	 * dialogs. ProgressDialog.show already displays the new dialog, so the later show() acts on a
	 * visible dialog. The dialog stays up after this returns. Each call starts a fresh Thread and
	 * returns at once, and nothing here waits for or stops an earlier thread.
	 */
	final void login(String phone,String password){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在登录...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new Thread(new LoginRunnable(this, phone, password)).start();
	}
	
	/**
	 * Replaces any previous listener; with null, onBack reports nothing.
	 */
	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}
	
	/**
	 * phoneEdit exists from the end of construction, so this can be called any time after the
	 * constructor returns.
	 */
	public void setPhoneNum(String phoneNum) {
		phoneEdit.setText(phoneNum);
	}
	
	/**
	 * These hooks return false with no side effects; onBack and onClose are the only ones that do
	 * work.
	 */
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


	/**
	 * Reports cancellation to the listener when one is set, then returns false like the other
	 * hooks.
	 */
	@Override
	public boolean onBack() {
		if(loginListener != null)
			loginListener.onCancel();
		return false;
	}

	/**
	 * Passes the context to Utils.hideInput as an Activity; a non-Activity context throws
	 * ClassCastException.
	 */
	@Override
	public void onClose() {
		Utils.hideInput((Activity)getContext());
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public void onRestore() {


	}

	@Override
	public boolean onResume() {

		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

}
