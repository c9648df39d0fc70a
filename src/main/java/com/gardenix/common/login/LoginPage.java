/*
 * Builds a login screen entirely in code: a title bar with a back button, a rounded card holding
 * phone and password fields, a login button, two text links, and a third-party wx login button
 * pinned to the bottom. Every button shares one LoginPageClickListener, and password edits go to a
 * LoginTextWatcher; both are handed this page. login and loginWithWxCode show a spinner dialog and
 * start LoginRequestTask or WXLoginTask on a new thread. setLoginConfig writes a LoginInfo into
 * Configure, saves it, and updates User. Callers can prefill the phone number and register an
 * OnLoginListener, which onBack notifies.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.SearchEditText;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.HomeWatcher;
import com.gardenix.utils.Utils;

/**
 * The view fields are package-private, so the same-package helpers constructed with this page can
 * reach the fields directly.
 */
public class LoginPage extends BasePage {
    private RelativeLayout titleLayout;
    private LinearLayout formLayout;
    private LinearLayout thirdPartyLayout;
    TextView forgetPasswordView;
    TextView registerView;
    SearchEditText phoneEdit;    // 手机号
    SearchEditText passwordEdit; // 密码
    IconButton wxLoginButton;  // 微信登陆按钮

    TextView loginButton; // 登录按钮
    ImageButton backButton; // 标题栏的反回按钮
    ProgressDialog progressDialog;
    ProgressDialog stopDialog;
    /**
     * Rounded login-button backgrounds built in initViews: dark grey for disabled and light grey
     * for enabled, with the same corner radius.
     */
    GradientDrawable disabledDrawable, enabledDrawable;
    /**
     * Created during construction, so it is bound to the looper of the thread that built the page.
     */
    Handler handler = new Handler();
    /**
     * Defaults to false and changes only through setIsGoToEdit.
     */
    boolean isGoToEdit = false;
    /**
     * May stay null; onClose and onBack both check for null before using it.
     */
    HomeWatcher homeWatcher;
    OnLoginListener loginListener;
    /**
     * Created before the constructor body runs, so it exists when initViews attaches it to the
     * back, login, forgot-password, register and wx buttons. It receives the clicked view and must
     * tell the buttons apart from that.
     */
    private OnClickListener clickListener = new LoginPageClickListener(this);
    
    /**
     * The whole view tree is built here, so every view field is non-null once construction
     * returns; setPhoneNum depends on that.
     */
    public LoginPage(Context context) {
		super(context);
        initViews(context);
	}
	
	private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.main_page_bg));

        // 标题栏布局
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleLayout = new RelativeLayout(context);
        // The content layout is placed with a BELOW rule that refers to this id; if the id
        // changes, the content would start at the top and overlap the title bar.
        titleLayout.setId(1);
        titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View titleBg = new View(context);
        titleBg.setBackgroundResource(R.drawable.titlebar_bg);
        titleLayout.addView(titleBg, titleLayoutParams);
        addView(titleLayout, titleLayoutParams);

        // 内容布局
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content fills the rest of the page under the title bar, whose height is
        // getRealPixel2(100).
        rParams.addRule(RelativeLayout.BELOW, 1); // id=1 标题栏
        FrameLayout contentLayout = new FrameLayout(context);
        addView(contentLayout, rParams);

        // 标题文本
        RelativeLayout.LayoutParams titlelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titlelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(18);
        titleView.setText("\u767b\u5f55");
        titleLayout.addView(titleView, titlelayoutParams);

        // 标题栏返回按键
        titlelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titlelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titlelayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);
        titleLayout.addView(backButton, titlelayoutParams);

        // 表单布局
        FrameLayout.LayoutParams formLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        formLayoutParams.topMargin = Utils.getRealPixel2(60);
        formLayout = new LinearLayout(context);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(formLayout, formLayoutParams);
        formLayout.setId(2);

        // 表单部分
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.leftMargin = Utils.getRealPixel2(40);
        itemLayoutParams.rightMargin = Utils.getRealPixel2(40);

        RelativeLayout layout = new RelativeLayout(context);
        formLayout.addView(layout, itemLayoutParams);

        // The card height is two rows of getRealPixel2(90) plus 1 for the one-pixel divider, so
        // the white background sits exactly behind both fields and the line.
        RelativeLayout.LayoutParams itemBgLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180) + 1);
        View bg = new View(context);
        
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(Utils.getRealPixel2(10));
        border.setColor(0xFFFFFFFF);
        bg.setBackgroundDrawable(border);
        layout.addView(bg, itemBgLayoutParams);

        // 输入框布局
        RelativeLayout.LayoutParams itemlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout col = new LinearLayout(context);
        col.setOrientation(LinearLayout.VERTICAL);
        layout.addView(col, itemlayoutParams);

        // 手机号输入框
        itemlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rowlayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));

        RelativeLayout row = new RelativeLayout(context);
        col.addView(row, rowlayoutParams);

        phoneEdit = new SearchEditText(context);
        phoneEdit.setBackgroundDrawable(null);
        phoneEdit.setHint("\u624b\u673a\u53f7");
        phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
        // A numeric input class, so the keyboard offers digits for the phone number.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The plain float overload is in sp, while the password field passes DIP explicitly, so
        // the two fields can differ in size when the user's font scale is not 1.
        phoneEdit.setTextSize(14);
        phoneEdit.setSingleLine();
        phoneEdit.setCompoundDrawablePadding(Utils.getRealPixel2(25));
        phoneEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, 0, 0);
        phoneEdit.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(25), Utils.getRealPixel2(15), Utils.getRealPixel2(25));
        phoneEdit.setHintTextColor(0xffaaaaaa);
        phoneEdit.setTextColor(0xff111111);

        row.addView(phoneEdit, itemlayoutParams);

        // 分割线
        LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line = new View(context);
        line.setBackgroundColor(0xffeeeeee);
        col.addView(line, lineparams);

        // 密码输入框
        rowlayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        passwordEdit = new SearchEditText(context);
        passwordEdit.setHint("\u5bc6\u7801");
        passwordEdit.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(20), Utils.getRealPixel2(15), Utils.getRealPixel2(20));
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordEdit.setSingleLine();
        passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pwd, 0, 0, 0);
        passwordEdit.setCompoundDrawablePadding(Utils.getRealPixel2(25));
        passwordEdit.setHintTextColor(0xffaaaaaa);
        // The password variation masks the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setBackgroundDrawable(null);
        passwordEdit.setTextColor(0xff111111);
        col.addView(passwordEdit, rowlayoutParams);

        // 监听文本变化
        passwordEdit.addTextChangedListener(new LoginTextWatcher(this));

        // 登录按钮
        itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        itemLayoutParams.topMargin = Utils.getRealPixel2(30);
        itemLayoutParams.leftMargin = Utils.getRealPixel2(40);
        itemLayoutParams.rightMargin = Utils.getRealPixel2(40);
        itemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        loginButton = new TextView(context);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setText("\u767b\u5f55");
        loginButton.setTextColor(Color.rgb(255, 255, 255));
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The button starts disabled, and nothing in this class enables it, so clicks stay off
        // until other code calls setEnabled(true).
        loginButton.setEnabled(false);
        disabledDrawable = new GradientDrawable();
        disabledDrawable.setCornerRadius(Utils.getRealPixel2(10));
        disabledDrawable.setColor(0xff555555);
        enabledDrawable = new GradientDrawable();
        enabledDrawable.setCornerRadius(Utils.getRealPixel2(10));
        enabledDrawable.setColor(0xffaaaaaa);
        loginButton.setBackgroundDrawable(Utils.newSelector(enabledDrawable, enabledDrawable));
        loginButton.setOnClickListener(clickListener);
        // Added to formLayout after the card, so it sits getRealPixel2(30) below the password
        // field.
        formLayout.addView(loginButton, itemLayoutParams);
        
        // 忘记密码 新用户注册 按钮布局
        itemLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        itemLayoutParams.topMargin = Utils.getRealPixel2(25);
        itemLayoutParams.leftMargin = Utils.getRealPixel2(40);
        itemLayoutParams.rightMargin = Utils.getRealPixel2(40);
        layout = new RelativeLayout(context);
        formLayout.addView(layout, itemLayoutParams);

        // 忘记密码
        itemlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        forgetPasswordView = new TextView(context);
        forgetPasswordView.setPadding(0, Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10));
        forgetPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        forgetPasswordView.setTextColor(0xff555555);
        forgetPasswordView.setText("\u5fd8\u8bb0\u5bc6\u7801\uff1f");
        forgetPasswordView.setOnClickListener(clickListener);
        layout.addView(forgetPasswordView, itemlayoutParams);
        
        // 注册
        itemlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        registerView = new TextView(context);
        registerView.setText("\u65b0\u7528\u6237\u6ce8\u518c");
        registerView.setPadding(0, Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10));
        registerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        registerView.setOnClickListener(clickListener);
        registerView.setTextColor(0xff555555);
        layout.addView(registerView, itemlayoutParams);

        // 第三方登陆
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Gravity inside the FrameLayout pins this block to the bottom centre of the content area,
        // independent of the form above it.
        rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rlp.bottomMargin = Utils.getRealPixel2(70);
        thirdPartyLayout = new LinearLayout(context);
        thirdPartyLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(thirdPartyLayout, rlp);
        
        // 分割线
        rowlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowlayoutParams.leftMargin = Utils.getRealPixel2(40);
        rowlayoutParams.rightMargin = Utils.getRealPixel2(40);
        row = new RelativeLayout(context);
        thirdPartyLayout.addView(row, rowlayoutParams);
        
        // 分割线
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The line is centred vertically in a row whose height comes from the label, so it passes
        // through the middle of the text.
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        View v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        row.addView(v, rllp);
        
        // 分割线上的文字
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(0xffaaaaaa);
        tv.setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(15), 0);
        tv.setText("\u7b2c\u4e09\u65b9\u8d26\u53f7\u5feb\u901f\u767b\u5f55");
        // The label uses the page background colour and sits on top of the line, hiding the middle
        // of it so the line looks split around the text.
        tv.setBackgroundColor(getResources().getColor(R.color.main_page_bg));
        row.addView(tv, rllp);
        
        // 微信登录按钮
        rowlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rowlayoutParams.topMargin = Utils.getRealPixel2(55);
        wxLoginButton = new IconButton(context);
        wxLoginButton.setButtonImage(R.drawable.third_party_wx_login, R.drawable.third_party_wx_login_h);
        wxLoginButton.setOrientation(LinearLayout.VERTICAL);
        wxLoginButton.setSpace(Utils.getRealPixel2(15));
        wxLoginButton.setText("\u5fae\u4fe1\u767b\u5f55");
        wxLoginButton.setIconSize(Utils.getRealPixel2(88), Utils.getRealPixel2(88));
        wxLoginButton.setTextColor(0xff555555);
        wxLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        wxLoginButton.setOnClickListener(clickListener);
        thirdPartyLayout.addView(wxLoginButton, rowlayoutParams);
        
        // A fresh, default TongjiModeInfo is handed to BasePage once construction is done.
        TongjiModeInfo tm = new TongjiModeInfo();
        setTongJiInfo(tm);
	}
	 
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The third-party block is toggled only when the height changes by more than
		// getRealPixel2(200). Smaller changes leave it as it is.
		super.onSizeChanged(w, h, oldw, oldh);
		// 软键盘弹出时隐藏第三方登录区域
		if(Math.abs(oldh - h) > Utils.getRealPixel2(200)) {			
			// If oldh is 1800 and h is 1000, the page shrank by 800, as when a soft keyboard
			// opens, so the block is hidden. The reverse change shows it again. On the first
			// layout oldh is 0, so a large h counts as growth and the block is made visible.
			thirdPartyLayout.setVisibility(oldh < h ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Replaces any open progress dialog with a new spinner, then runs WXLoginTask with this page
	 * and the code on a new thread, keeping the request off the UI thread. Only one dialog is
	 * referenced at a time; a repeated call dismisses the earlier one first.
	 */
	final void loginWithWxCode(String code) {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// ProgressDialog.show creates the dialog and displays it; the reference is kept so the
		// next login attempt can dismiss it.
		progressDialog = ProgressDialog.show(getContext(), "", "\u6b63\u5728\u767b\u5f55...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new Thread(new WXLoginTask(this, code)).start();
	}
	
	/**
	 * Works like loginWithWxCode, but the new thread runs LoginRequestTask with the phone number
	 * and password. The caller passes the values; this method does not read the edit fields.
	 */
	final void login(String phoneNum, String password){
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		progressDialog = ProgressDialog.show(getContext(), "", "\u6b63\u5728\u767b\u5f55...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
        //调用登陆的线程
        new Thread(new LoginRequestTask(this,phoneNum,password)).start();
	}
	
	@Override
	public void onStop() {
		// stopDialog is dismissed and cleared before the base stop logic runs, so it does not
		// outlive the stopped page.
		if(stopDialog != null) {
			stopDialog.dismiss();
			stopDialog = null;
		} 
		super.onStop();
	}
	 
	@Override
	public void onClose() {
		// The cast requires the page to be built with an Activity context; any other Context
		// throws ClassCastException here.
		Utils.hideInput((Activity)getContext());
		if(homeWatcher != null)
			homeWatcher.stopWatch();
		super.onClose();
	}
 
	@Override
	public boolean onBack() {
		// The listener is told about a cancel on every back press, before the home listener is
		// cleared.
		if(loginListener != null) {
			loginListener.onCancel();
		}
		if(homeWatcher != null) {
			homeWatcher.setOnHomePressedListener(null);
		}
		// Always returns false after these side effects.
		return false;
	}
	
	@Override
	public void onRestore() {
		
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	

	/**
	 * Stores the login result in Configure and User. tokenExp, nickname and icon are turned from
	 * null into empty strings on the passed object itself, so the caller's LoginInfo is changed.
	 * userId, token, refreshToken and role are stored as received, including null.
	 */
	final void setLoginConfig(LoginInfo loginInfo){

        Configure.setLoginUid(loginInfo.userId);
        Configure.setLoginToken(loginInfo.token);
        Configure.setRefreshToken(loginInfo.refreshToken);
        if(loginInfo.tokenExp == null) {
        	loginInfo.tokenExp = "";
        }
        Configure.setLoginTokenExpireIn(loginInfo.tokenExp);
        Configure.setLoginRole(loginInfo.role);
        if(loginInfo.nickname == null) {
        	loginInfo.nickname = "";
        }
        Configure.setNickname(loginInfo.nickname);
        if(loginInfo.icon == null) {
        	loginInfo.icon = "";
        }
        Configure.setUserIcon(loginInfo.icon);
        // Runs after every setter, so the saved config holds all fields of this login.
        Configure.saveConfig(getContext());
        // Uses the already normalised icon and nickname, so User gets empty strings rather than
        // null for missing values.
        User.setUserInfo(loginInfo.userId, loginInfo.icon, loginInfo.nickname);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public void setPhoneNum(String phoneNum) {
		// Safe to call any time after construction, because phoneEdit is created in the
		// constructor.
		phoneEdit.setText(phoneNum);
	}

	public void setOnLoginListener(OnLoginListener listener) {
		// Replaces any earlier listener; passing null stops onBack from reporting cancels.
		loginListener = listener;
	}
	
	public void setIsGoToEdit(boolean flag) {
		isGoToEdit = flag;
	}
}
