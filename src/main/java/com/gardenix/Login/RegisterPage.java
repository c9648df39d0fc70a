/*
 * Builds a phone-number registration screen entirely in code: a title bar with a back button, a
 * bordered box holding a phone field with a get-code button and a verification-code field, a
 * one-tap register button, an agree toggle beside a licence link, and an old-user login link.
 * Every tap goes to a single RegisterClickListener, and edits to the code field go to a
 * CodeTextWatcher; both are handed this page, as are the timer and the task objects. Fetching a
 * code, logging in and registering each run a task on a new Thread. Login and register first
 * replace any open spinner dialog with a fresh one. Follow-up password and mode pages are shown
 * through popupPage, with listeners that wrap this page.
 */
package com.gardenix.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

public class RegisterPage extends BasePage {
	
	/**
	 * titleBar gets id 1 during initView, so the content layout can be placed below it.
	 */
	private RelativeLayout titleBar;
	private LinearLayout contentLayout;
	
	/**
	 * These widgets and the state fields below are package-private, so same-package helpers that
	 * hold this page, such as the click listener, watcher, timer and tasks, can read and change
	 * them.
	 */
	EditText phoneEdit;
	Button registerButton;
	TextView getCodeView;
	EditText codeEdit;
	IconButton agreeButton;
	TextView agreementView;
	TextView oldUserLoginView;
	
	OnLoginListener loginListener;
	
	String phoneNum;
	String verifyCode;
	String password;
	String inviteCode;
	/**
	 * Handler() binds to the Looper of the thread that builds the page, so code on the worker
	 * threads started below can post UI work back through it.
	 */
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	ImageButton backButton;
	/**
	 * Starts true. It is shared state that the helper objects given this page can read and flip.
	 */
	boolean countDownReady = true;
	// two-minute wait before a new verification code may be requested, ticking every second
	CountDownTimer countDownTimer = new CodeCountDownTimer(this, 1000 * 120, 1000);

	/**
	 * Field initializers such as handler, countDownTimer and clickListener run after
	 * super(context) and before initView.
	 */
	public RegisterPage(Context context) {
		super(context);
		
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		
		// In these LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor that the BELOW rule on contentLayout refers to.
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
		titleView.setText("注册");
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
		
		LinearLayout.LayoutParams  llp = new LinearLayout.LayoutParams(-1,-2);
		llp.leftMargin  =  Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout bgLayout = new RelativeLayout(context);
		contentLayout.addView(bgLayout,llp);
		
		// The box spans both input rows and the divider: 100 + 100 scaled units for the rows, plus
		// 1 pixel for the line. It is added before registerLayout, so it draws behind the fields.
		RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(200) + 1);
		View box = new View(context);
		box.setBackgroundResource(2130837658);
		bgLayout.addView(box, boxLp);
		
		rp = new RelativeLayout.LayoutParams(-1, -2);
		LinearLayout registerLayout = new LinearLayout(context);
		registerLayout.setOrientation(LinearLayout.VERTICAL);
		bgLayout.addView(registerLayout,rp);
		
		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		RelativeLayout phoneLayout = new RelativeLayout(context);
		registerLayout.addView(phoneLayout, llp);
		

		rp = new RelativeLayout.LayoutParams(-1,-1);
		phoneEdit = new EditText(context);
		// Dropping the default EditText background lets the shared box drawable show behind the
		// field.
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setHint("手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setTextSize(14);
		phoneEdit.setSingleLine();
		phoneLayout.addView(phoneEdit, rp);

		// phoneEdit fills the whole row, so this right-aligned button sits over the right end of
		// the phone field.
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
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setSingleLine();
		codeEdit.setBackgroundDrawable(null);
		registerLayout.addView(codeEdit, llp);
		// The watcher receives this page, so it can reach the fields and registerButton through
		// the package-private members.
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		
		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(20);
		llp.leftMargin  =  Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		registerButton = new Button(context);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setText("手机号一键注册");
		registerButton.setTextColor(Color.rgb(255, 255, 255));
		registerButton.setTextSize(16);
		// Starts disabled. A disabled Button delivers no clicks until some other code calls
		// setEnabled(true).
		registerButton.setEnabled(false);
		registerButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837722, 2130837722));
		registerButton.setOnClickListener(clickListener);
		contentLayout.addView(registerButton, llp);
		
		llp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(40);
		llp.leftMargin  =  Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout agreeLayout = new RelativeLayout(context);
		contentLayout.addView(agreeLayout, llp);
		
		rp = new RelativeLayout.LayoutParams(-2, -2);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		LinearLayout innerLayout = new LinearLayout(context);
		innerLayout.setId(3);
		// innerLayout, agreeButton and agreementView all share clickListener. onClick receives the
		// tapped view, so the listener can tell them apart.
		innerLayout.setOnClickListener(clickListener);
		agreeLayout.addView(innerLayout, rp);
		
		rp = new RelativeLayout.LayoutParams(-2, -2);
		agreeButton = new IconButton(getContext());
		agreeButton.setButtonImage(2130837705, 2130837702);
		agreeButton.setText("同意");
		agreeButton.setTextColor(0xff666666);
		agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		agreeButton.setBackgroundColor(0);
		agreeButton.setSpace(Utils.getRealPixel2(16));
		innerLayout.addView(agreeButton, rp);
		agreeButton.setOnClickListener(clickListener);
		
		rp = new RelativeLayout.LayoutParams(-2, -2);
		agreementView = new TextView(context);
		agreementView.setText("《用户许可协议》");
		agreementView.setTextColor(Color.rgb(255, 73, 120));
		agreementView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		innerLayout.addView(agreementView, rp);
		agreementView.setOnClickListener(clickListener);
		
		rp = new RelativeLayout.LayoutParams(-2, -2);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oldUserLoginView = new TextView(context);
		oldUserLoginView.setText("老用户登录");
		oldUserLoginView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		oldUserLoginView.setOnClickListener(clickListener);
		oldUserLoginView.setTextColor(Utils.createColorStateList(Color.rgb(255, 73, 120), Color.rgb(255, 164, 187)));
		agreeLayout.addView(oldUserLoginView, rp);
	}
	
	private void getVerifyCode(String phoneNum) {
		// The label changes before the worker starts. The method then returns at once, while
		// RegisterVerifyCodeTask runs on its own thread with this page and the number.
		getCodeView.setText("正在获取...");
		
		new Thread(new RegisterVerifyCodeTask(this, phoneNum)).start();
	}
	
	
	final void login(String username, String userpass) {
		// Any open dialog is dismissed and dropped first, so repeated calls leave only one
		// spinner. The new dialog is kept in progressDialog so later code can dismiss it.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		
		new Thread(new LoginTask(this, username, userpass)).start();
	}
	
	final void register(String telCode, String username, String password, String inviteCode) {
		// Same pattern as login. The four arguments pass to RegisterTask in the same order.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		
		new Thread(new RegisterTask(this, telCode, username, password, inviteCode)).start();
	}
	
	// the agree button keeps its checked state as a Boolean tag
	final boolean isAgreed() {
		// A null tag gives false, and so does Boolean.FALSE. Any tag that is not a Boolean would
		// make the cast throw ClassCastException.
		Object object = agreeButton.getTag();
		if (object != null && (Boolean)object == true) {
			return true;
		}
		return false;
	}
	
	final void showInputPasswordPage() {
		// The listener wraps this page, so whatever the password page reports can be acted on
		// here. YuePai.main.popupPage displays the new page.
		InputPasswordPage page = new InputPasswordPage(getContext());
		page.setOnGetPasswordListener(new PasswordListener(this));
		YuePai.main.popupPage(page);
	}
	
	final void showChooseModePage() {
		// Same pattern as showInputPasswordPage, using ChooseModePage and a ChooseModeListener
		// that wraps this page.
		ChooseModePage page = new ChooseModePage(getContext());
		page.setOnChooseListener(new ChooseModeListener(this));
		YuePai.main.popupPage(page);
	}
	
	/**
	 * An id of -1 means no drawable for that state. States are matched in order, and the first
	 * match wins. An enabled and checked view gets idPressed, an enabled view gets idNormal, and
	 * the empty set catches everything else, so a disabled view also gets idNormal.
	 */
	public StateListDrawable newSelector(Context context, int idNormal, int idPressed) {     
        StateListDrawable state = new StateListDrawable();     
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);     
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);     
        state.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked}, pressed);     
        state.addState(new int[]{android.R.attr.state_enabled}, normal);     
        state.addState(new int[]{}, normal);     
        return state;     
    } 
    
    /**
     * Although it is declared here, this initializer runs before the constructor body calls
     * initView, so the views are never wired to a null listener.
     */
    private View.OnClickListener clickListener = new RegisterClickListener(this);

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
		// The cancel callback fires only when setOnLoginListener has stored a listener. The method
		// returns false either way.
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
		// The page must be built with an Activity context, or this cast throws. The soft keyboard
		// is hidden when the page closes.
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
