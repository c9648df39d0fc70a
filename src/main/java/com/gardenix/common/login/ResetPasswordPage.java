/*
 * Builds a password-reset screen in code. It has a phone field with a get-code button, a
 * verification-code field, a new-password field, a confirm button and a no-code link. Every click
 * goes to one ResetPasswordClickListener, which works through this page's package-visible fields.
 * getVerifyCode and resetPassword each start a new thread running a request runnable that holds
 * this page. The page keeps a handler, a countdown timer and one tracked progress dialog for that
 * work. Pressing back reports a cancel to the login listener, and closing the page hides the
 * keyboard.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class ResetPasswordPage extends BasePage {
    private RelativeLayout headerLayout;
    ImageButton backButton;
    private LinearLayout contentLayout;
    EditText phoneEdit;
    EditText codeEdit;
    EditText newPasswordEdit;
    TextView getCodeView;
    TextView confirmView;
    TextView noCodeView;
    /**
     * Created together with the page, so it is bound to the looper of the thread that builds the
     * page. Background requests can post view updates through it.
     */
    Handler handler = new Handler();
    private InputFilter passwordFilter;
    /**
     * Starts true, and this class itself never changes it.
     */
    boolean codeEnabled = true;
    CountDownTimer countDownTimer;
    GradientDrawable normalDrawable;
    GradientDrawable pressedDrawable;
    /**
     * At most one dialog is tracked here. resetPassword dismisses and forgets any earlier one
     * before it shows a new one.
     */
    ProgressDialog progressDialog;
    /**
     * Field initializers run before the constructor body, so this shared listener already exists
     * when initView attaches it to the back, get-code, confirm and no-code views.
     */
    private OnClickListener clickListener = new ResetPasswordClickListener(this);
    OnLoginListener loginListener;
    
    public ResetPasswordPage(Context context) {
        super(context);
        // Counts down 60 000 ms in 1 000 ms ticks, which gives 60 ticks. It is only created here
        // and not started.
        countDownTimer = new VerifyCodeCountDown(this, 60 * 1000, 1000);
        // Must be created before initView, because initView puts it into the new-password filter
        // array. In the other order that array would hold null.
        passwordFilter = new NoSpaceAsciiFilter(this);
        initView(context);
    }
    //联系客服
    final void showContactService() {
    	// Hides the soft keyboard before showing the dialog. The call and cancel buttons each get
    	// their own listener that holds this page.
    	Utils.hideInput((Activity)getContext());
    	
    	AlertPage pn = new AlertPage(getContext());
    	pn.setText("联系客服", 16, "4000-00-0000", 14);
    	pn.setPositiveButton("呼叫", new ServiceCallListener2(this));
		pn.setNegativeButton("取消", new ResetPasswordCloseClick(this));
		// The dialog is shown through Main's popup handling, not added to this page's own view
		// tree.
		Main.getInstance().popupPage(pn);
    }
    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        
        RelativeLayout.LayoutParams params;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout = new RelativeLayout(context);
        // This id is the anchor that contentLayout's BELOW rule refers to.
        headerLayout.setId(1);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View lv = new View(context);
        lv.setBackgroundResource(2130837777);
        headerLayout.addView(lv, params);
        addView(headerLayout, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView title = new TextView(getContext());
        title.setTextColor(0xff333333);
        title.setTextSize(18);
        title.setText("重置密码");
        headerLayout.addView(title, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);
        headerLayout.addView(backButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerLayout.getId());
        // The content column starts 60 scaled units below the header.
        params.topMargin = Utils.getRealPixel2(60);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, params);

        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        panelParams.leftMargin = Utils.getRealPixel2(40);
        panelParams.rightMargin = Utils.getRealPixel2(40);
        RelativeLayout inputPanel = new RelativeLayout(context);
        contentLayout.addView(inputPanel, panelParams);

        // The white rounded card is sized to fit the input list. That list has three rows of 90
        // units and two 1-pixel dividers, so 270 scaled units plus 2 pixels (up to rounding in the
        // scaling).
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(270) + 2);
        View panelBg = new View(context);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(Utils.getRealPixel2(10));
        d.setColor(0xffffffff);
        panelBg.setBackgroundDrawable(d);
        inputPanel.addView(panelBg, params);

        // The input list sits in the same RelativeLayout as the card and is added after it, so it
        // draws on top and the card shows behind the fields.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout inputListLayout = new LinearLayout(context);
        inputListLayout.setOrientation(LinearLayout.VERTICAL);
        inputPanel.addView(inputListLayout, params);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout inputItem = new RelativeLayout(context);
        inputListLayout.addView(inputItem, itemParams);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEdit = new EditText(context);
        // A null background removes the field's own underline, so only the card and the dividers
        // mark the rows.
        phoneEdit.setBackgroundDrawable(null);
        phoneEdit.setHint("手机号");
        phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setTextSize(14);
        phoneEdit.setSingleLine();
        phoneEdit.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
        phoneEdit.setHintTextColor(0xffaaaaaa);
        inputItem.addView(phoneEdit, params);
        //已登录用户不能更改账号
        if(Configure.isLogin() && Configure.getLoginPhoneNum() != null && Configure.getLoginPhoneNum().length() > 0){
        	// Turned off only when the user is logged in and a non-empty phone is saved. Text can
        	// still be set from code, for example by setAccount.
        	phoneEdit.setEnabled(false);
        }
        
        // A fixed 160 by 60 box pinned to the right of the phone row. It overlaps the right end of
        // the phone field, which fills the whole row.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(60));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(15);
        getCodeView = new TextView(context);
        getCodeView.setGravity(Gravity.CENTER);
        getCodeView.setText("获取验证码");
        getCodeView.setTextColor(Color.WHITE);
        getCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        
        GradientDrawable d1 = new GradientDrawable();
        d1.setCornerRadius(Utils.getRealPixel2(10));
        d1.setColor(0xff555555);
        
        GradientDrawable d2 = new GradientDrawable();
        d2.setCornerRadius(Utils.getRealPixel2(10));
        d2.setColor(0xffcccccc);
        getCodeView.setBackgroundDrawable(Utils.newSelector(d1, d2));
        
        getCodeView.setOnClickListener(clickListener);
        inputItem.addView(getCodeView, params);

        // The dividers are 1 raw pixel high and are not scaled, unlike the rows.
        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View splitView = new View(context);
        splitView.setBackgroundColor(0xffeeeeee);
        inputListLayout.addView(splitView, itemParams);

        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        codeEdit = new EditText(context);
        codeEdit.setHint("验证码");
        codeEdit.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
        codeEdit.setGravity(Gravity.CENTER_VERTICAL);
        codeEdit.setHintTextColor(0xffaaaaaa);
        codeEdit.setCompoundDrawablePadding(Utils.getRealPixel2(40));
        codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeEdit.setSingleLine();
        codeEdit.setBackgroundDrawable(null);
        inputListLayout.addView(codeEdit, itemParams);

        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        splitView = new View(context);
        splitView.setBackgroundColor(0xffeeeeee);
        inputListLayout.addView(splitView, itemParams);

        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        newPasswordEdit = new EditText(context);
        newPasswordEdit.setHint("新密码");
        newPasswordEdit.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
        // The length filter stops input at 31 characters, the same upper limit that checkPassword
        // enforces. passwordFilter then works on each edit after it.
        newPasswordEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(31),
                passwordFilter
        });
        newPasswordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        newPasswordEdit.setSingleLine();
        newPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordEdit.setCompoundDrawablePadding(Utils.getRealPixel2(40));
        // Combining the text class with the password variation masks the characters as they are
        // typed.
        newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        newPasswordEdit.setBackgroundDrawable(null);
        newPasswordEdit.setHintTextColor(0xffaaaaaa);
        inputListLayout.addView(newPasswordEdit, itemParams);
        newPasswordEdit.addTextChangedListener(new ResetPhoneTextWatcher(this));
        
        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        itemParams.topMargin = Utils.getRealPixel2(30);
        itemParams.leftMargin = Utils.getRealPixel2(40);
        itemParams.rightMargin = Utils.getRealPixel2(40);
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确认修改");
        confirmView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        confirmView.setTextSize(16);
        // Confirm starts disabled, and nothing in this class turns it on. A disabled view delivers
        // no clicks, so confirm does nothing until other code enables it.
        confirmView.setEnabled(false);
        
        normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(Utils.getRealPixel2(10));
        normalDrawable.setColor(0xff555555);
        pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(Utils.getRealPixel2(10));
        pressedDrawable.setColor(0xffaaaaaa);
        // normalDrawable and pressedDrawable stay in fields so that other code can restyle the
        // confirm button later.
        confirmView.setBackgroundDrawable(Utils.newSelector(pressedDrawable, pressedDrawable));
        confirmView.setOnClickListener(clickListener);
        contentLayout.addView(confirmView, itemParams);
        
        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        itemParams.topMargin = Utils.getRealPixel2(34);
        itemParams.leftMargin = Utils.getRealPixel2(40);
        itemParams.rightMargin = Utils.getRealPixel2(40);
        RelativeLayout noCodeLayout = new RelativeLayout(context);
        contentLayout.addView(noCodeLayout, itemParams);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        noCodeView = new TextView(context);
        noCodeView.setText("收不到验证码?");
        noCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        noCodeView.setOnClickListener(clickListener);
        noCodeView.setTextColor(0xff555555);
        noCodeLayout.addView(noCodeView, params);
        // Attaches a new, empty statistics info object to this page.
        this.setTongJiInfo(new TongjiModeInfo());
    }

    /**
     * Changes the label at once, then sends the request on a new thread. Calling it twice starts
     * two requests, and it never starts countDownTimer itself.
     */
    void getVerifyCode(String phone) {
        getCodeView.setText("正在获取...");
        new Thread(new ResetVerifyCodeRequest(this, phone)).start();
    }

    /**
     * Replaces any open progress dialog with a new spinner and then starts the request thread.
     * ResetPasswordRequest takes its arguments as number, password, code, which is not the order
     * of this method's parameters.
     */
    final void resetPassword(String num, String captch, String pwd) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        new Thread(new ResetPasswordRequest(this, num, pwd, captch)).start();
    }

    /**
     * Runs three checks in order and shows a toast for the first one that fails. The checks are
     * length 6 to 31, no space, and not all digits. For example, "12345" fails on length, "abc
     * 123" fails on the space and "1234567" fails as all digits, while "abc1234" passes. Any
     * single non-digit is enough, so "!!!!!!" also passes. A null argument would throw at
     * length().
     */
    final boolean checkPassword(String password) {
        if (password.length() < 6 || password.length() > 31) {
            Toast toast = Toast.makeText(getContext(), "请正确填写6-31位含字母的密码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        if (password.contains(" ")) {
            Toast toast = Toast.makeText(getContext(), "密码不能有空格", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        // The loop stops at the first character outside '0' to '9', so allNumber stays true only
        // when every character is a digit. An empty string would also count as all digits, but the
        // length check has already rejected it.
        boolean allNumber = true;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < '0' || c > '9') {
                allNumber = false;
                break;
            }
        }
        if (allNumber) {
            Toast toast = Toast.makeText(getContext(), "密码不能全部为数字", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }
    /**
     * Tells the listener, if one is set, that the flow was cancelled, and returns false in every
     * case.
     */
    @Override
    public boolean onBack() {
    	if(loginListener != null){
    		loginListener.onCancel();
    	}
    	return false;
    }
    /**
     * Hides the soft keyboard so it does not stay open after the page closes.
     */
    @Override
    public void onClose() {
    	Utils.hideInput((Activity)getContext());
    }
    /**
     * This hook and the key and restore hooks below all take no action, and the ones that return a
     * value return false.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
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
    public void onRestore() {

    }

    /**
     * 忘记密码 显示登录账号
     */
	public void setAccount(String account) {
		// Fills the phone field even when it is disabled for a logged-in user, because
		// setEnabled(false) does not block setText.
		phoneEdit.setText(account);
		
	}
	/**
	 * The stored listener is read by onBack here. Other classes in the package can reach
	 * loginListener directly.
	 */
	public void setOnLoginListener(OnLoginListener l){
		loginListener = l;
	}
}
