/*
 * Runs a phone-binding screen where the user enters an SMS verification code and sets a password
 * for the phone number supplied through setParams. The constructor builds every view in code. One
 * shared click listener decides what to do from the tapped view. Two text watchers and the
 * agreement checkbox keep the bind button enabled only when the code has 1–20 characters, the
 * password has at least 6 and the checkbox tag is true. Code requests go to VerifyCodeRequest and
 * binding goes to BindPhoneRequest, each on a new plain thread, while setLoginConfig copies a
 * returned LoginInfo into Configure and User.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The get-code button does nothing until setParams has stored a non-empty mobile_phone value,
 * because its click handler reads the phone field.
 */
public class NoRegisterBindingPage extends BasePage {

    EditText codeEdit;
    EditText passwordEdit;
    TextView noCodeText;
    TextView getCodeButton, bindButton;
    IconButton agreeCheckBox;
    ImageButton backButton;
    private RelativeLayout topBar, agreementRow;
    private TextView titleText, agreeText, tipsText;
    TextView agreementLink;
    private LinearLayout contentLayout;
    ImageButton serviceButton;
    private ScrollView scrollView;
    private RelativeLayout tipBar;
    ProgressDialog progressDialog;
    /**
     * Mirrors the checkbox tag, which starts as true. The click handler flips both together, so
     * the two should never disagree.
     */
    boolean agreed;
    GradientDrawable darkBackground;
    GradientDrawable lightBackground;
    /**
     * Set only by setParams. Read by the get-code click, by the automatic first request in setInfo
     * and by the bind call.
     */
    String phone;
    Handler handler = new Handler();
    /**
     * The layout is built at once. The context must be an Activity, since buildLayout and several
     * handlers cast it for Utils.hideInput.
     */
    public NoRegisterBindingPage(Context context) {
        super(context);

        buildLayout(context);
    }

    @SuppressWarnings("deprecation")
    private void buildLayout(Context context) {
        Utils.hideInput((Activity) getContext());
        setBackgroundColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        topBar = new RelativeLayout(context);
        // Fixed ids 1, 2, 3 and 4 exist so that RelativeLayout BELOW rules can refer to these
        // containers. Ids only need to be unique among siblings of the same parent.
        topBar.setId(1);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(topBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View tmp = new View(context);
        tmp.setBackgroundResource(R.drawable.shadow_top);
        topBar.addView(tmp, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.back, R.drawable.back_press);
        backButton.setOnClickListener(clickListener);
        topBar.addView(backButton, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setText("注册绑定");
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(18);
        topBar.addView(titleText, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serviceButton = new ImageButton(context);
        serviceButton.setButtonImage(R.drawable.login_service_phone_normal, R.drawable.login_service_phone_pressed);
        serviceButton.setOnClickListener(clickListener);
        topBar.addView(serviceButton, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipBar = new RelativeLayout(context);
        tipBar.setId(2);
        tipBar.setBackgroundColor(0xfffff9e6);
        // Stacks the yellow tip bar under the top bar. Its text stays empty until setInfo fills
        // it.
        lp.addRule(RelativeLayout.BELOW, topBar.getId());
        addView(tipBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsText = new TextView(context);
        tipsText.setGravity(Gravity.CENTER_VERTICAL);
        tipsText.setPadding(Utils.getRealPixel2(37), Utils.getRealPixel2(25), Utils.getRealPixel2(37), Utils.getRealPixel2(25));
        tipsText.setTextSize(14);
        tipsText.setText("");
        tipsText.setTextColor(0xff9d704f);
        tipBar.addView(tipsText, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(30), Utils.getRealPixel2(40), 0);
        // The scroll view fills the space under the tip bar, with 40 px side margins and a 30 px
        // top margin in scaled units.
        lp.addRule(RelativeLayout.BELOW, tipBar.getId());
        scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        addView(scrollView, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setId(3);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, lp);

        LinearLayout.LayoutParams fillParent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(context);
        contentLayout.addView(layout, fillParent);

        // The white rounded card behind the two input rows is 180+1 px tall, which matches a 90 px
        // code row plus a 1 px divider plus a 90 px password row.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180)+1);
        View view = new View(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Utils.getRealPixel2(10));
        bg.setColor(0xffffffff);
        view.setBackgroundDrawable(bg);
        layout.addView(view, rlp);

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout credentialLayout = new LinearLayout(context);
        credentialLayout.setId(4);
        credentialLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(credentialLayout, llp);

        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout rl_tips = new RelativeLayout(context);
        credentialLayout.addView(rl_tips, rl);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeEdit = new EditText(context);
        codeEdit.setBackgroundDrawable(null);
        codeEdit.setHint("请输入验证码");
        codeEdit.setGravity(Gravity.CENTER_VERTICAL);
        // Numeric input type only changes the soft keyboard. The length filter below caps the code
        // at 20 characters.
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setTextSize(14);
        codeEdit.setSingleLine();
        codeEdit.setFocusable(true);
        codeEdit.requestFocus();

        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        codeEdit.setFilters(filters);

        codeEdit.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
        codeEdit.setHintTextColor(0xffAAAAAA);
        rl_tips.addView(codeEdit, relativeParams);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-evaluates the whole bind condition on each keystroke, so a code of 1–20
                // characters with a password of 6 or more characters and the agreement tag true
                // enables the button. This only toggles enabled; the background stays whatever the
                // checkbox handler last set.
                if (codeEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() <= 20
                        && passwordEdit.getText().toString().length() >= 6
                        && agreeCheckBox.getTag() != null && (Boolean) agreeCheckBox.getTag()){
                    bindButton.setEnabled(true);
                } else
                    bindButton.setEnabled(false);
            }
        });

        // A 174×60 button pinned right and vertically centred inside the code row, overlapping the
        // right end of the edit text.
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(174), Utils.getRealPixel2(60));
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams2.rightMargin = Utils.getRealPixel2(15);
        getCodeButton = new TextView(context);
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setText("获取验证码");
        getCodeButton.setTextColor(0xffffffff);
        getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        GradientDrawable bg1_1 = new GradientDrawable();
        bg1_1.setCornerRadius(Utils.getRealPixel2(10));
        bg1_1.setColor(0xff555555);
        GradientDrawable bg1_2 = new GradientDrawable();
        bg1_2.setCornerRadius(Utils.getRealPixel2(10));
        bg1_2.setColor(0xffcccccc);
        getCodeButton.setBackgroundDrawable(Utils.newSelector(bg1_1, bg1_2));
        getCodeButton.setOnClickListener(clickListener);
        rl_tips.addView(getCodeButton, relativeParams2);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line = new View(context);
        line.setBackgroundColor(0xffeeeeee);
        credentialLayout.addView(line, layoutParams3);

        LinearLayout.LayoutParams layoutParams_password = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        passwordEdit = new EditText(context);
        passwordEdit.setHint("请设置6-31位含字母和数字的密码");
        passwordEdit.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordEdit.setSingleLine();
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setHintTextColor(0xffAAAAAA);
        passwordEdit.setBackgroundDrawable(null);
        // Filters run in order: LengthFilter(31) trims the insertion first, then passwordFilter
        // may reject what remains.
        InputFilter[] lengthFilters = {new InputFilter.LengthFilter(31), passwordFilter};
        passwordEdit.setFilters(lengthFilters);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same condition as the code watcher, so editing either field re-checks both
                // fields together.
                if (codeEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() <= 20
                        && passwordEdit.getText().toString().length() >= 6
                        && agreeCheckBox.getTag() != null && (Boolean) agreeCheckBox.getTag()){
                    bindButton.setEnabled(true);
                } else
                    bindButton.setEnabled(false);
            }
        });
        credentialLayout.addView(passwordEdit, layoutParams_password);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        rlp.addRule(RelativeLayout.BELOW, credentialLayout.getId());
        rlp.topMargin = Utils.getRealPixel2(30);
        bindButton = new TextView(context);
        // Id 2356 is referenced by the BELOW rules of the agreement row and the bottom layout,
        // which sit side by side under this button.
        bindButton.setId(2356);
        bindButton.setGravity(Gravity.CENTER);
        bindButton.setText("注册绑定");
        bindButton.setEnabled(false);
        bindButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        bindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        darkBackground = new GradientDrawable();
        darkBackground.setCornerRadius(Utils.getRealPixel2(10));
        darkBackground.setColor(0xff555555);
        lightBackground = new GradientDrawable();
        lightBackground.setCornerRadius(Utils.getRealPixel2(10));
        lightBackground.setColor(0xffaaaaaa);

        // Starts light and disabled. Only the checkbox handler switches it to the dark background,
        // and only after re-checking all the conditions.
        bindButton.setBackgroundDrawable(Utils.newSelector(lightBackground, lightBackground));
        bindButton.setOnClickListener(clickListener);
        layout.addView(bindButton, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, bindButton.getId());
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.topMargin = Utils.getRealPixel2(30);
        agreementRow = new RelativeLayout(context);
        layout.addView(agreementRow, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.BELOW, bindButton.getId());
        rlp.topMargin = Utils.getRealPixel2(30);
        RelativeLayout bottomLayout = new RelativeLayout(context);
        layout.addView(bottomLayout, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreeCheckBox = new IconButton(context);
        agreeCheckBox.setId(65);
        agreeCheckBox.setButtonImage(R.drawable.login_checked, R.drawable.login_checked);
        agreeCheckBox.setOnClickListener(clickListener);
        // The tag holds the agreement state as a Boolean, and isAgreed and both watchers read it.
        // Starting true matches the checked image set above.
        agreeCheckBox.setTag(true);
        agreementRow.addView(agreeCheckBox, rlp);
        // Sets agreed after the tag exists, so it is true at start.
        agreed = isAgreed();

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Ids 65 and 78 let the text and the link chain rightwards with RIGHT_OF: checkbox, then
        // agreement text, then link.
        rlp.addRule(RelativeLayout.RIGHT_OF, agreeCheckBox.getId());
        rlp.leftMargin = Utils.getRealPixel2(17);

        agreeText = new TextView(context);
        agreeText.setId(78);
        agreeText.setTextSize(14);
        agreeText.setTextColor(0xffAAAAAA);
        agreeText.setText("同意");
        agreementRow.addView(agreeText, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.RIGHT_OF, agreeText.getId());

        agreementLink = new TextView(context);
        agreementLink.setId(98);
        agreementLink.setTextSize(14);
        // Two-colour state list for the agreement link's text colour.
        agreementLink.setTextColor(Utils.createColorStateList(0xffff7d50, 0xffAAAAAA));
        agreementLink.setText("《用户许可协议》");
        agreementLink.setOnClickListener(clickListener);
        agreementRow.addView(agreementLink, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        noCodeText = new TextView(context);
        noCodeText.setText("收不到验证码?");
        noCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        noCodeText.setOnClickListener(clickListener);
        noCodeText.setTextColor(0xff555555);
        bottomLayout.addView(noCodeText, rlp);

    }

    /**
     * One listener serves every clickable view and chooses the branch by comparing references with
     * the fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                tipsPopup(getContext());
            } else if(v == serviceButton){
                showServicePopup();
            } else if(v == getCodeButton){
                // The local copy shadows the field. A null or empty phone makes the tap do
                // nothing, and the button text stays unchanged.
                String phone = NoRegisterBindingPage.this.phone;
                if(phone != null && phone.length() > 0){
                    requestVerifyCode(phone);
                }
            } else if(v == noCodeText){
                // Dials a fixed service number through Utils.callNumberDirect without showing a
                // confirmation popup.
                Utils.callNumberDirect(getContext(), "4000000000");
            } else if(v == bindButton){
                // Validation order is code presence, then code length, then checkPassword; the
                // first failure stops the bind.
                if (codeEdit.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(getContext(), "请填写验证码", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else if (codeEdit.getText().toString().length() > 20) {
                    Toast toast = Toast.makeText(getContext(), "请正确填写验证码", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else if (checkPassword(passwordEdit.getText().toString())) {
                    String code = codeEdit.getText().toString();
                    String psw = passwordEdit.getText().toString();
                    postBindPhonePSW(code, psw, phone, getContext());
                }else {
                	if(passwordEdit.getText().toString().length() > 0){
                		if(passwordEdit.getText().toString().length() < 6){
                    		Toast.makeText(getContext(), "密码位数不足六位", Toast.LENGTH_SHORT).show();
                    	}else if(passwordEdit.getText().toString().contains(" ")){
                    		Toast.makeText(getContext(), "密码中不能包含空格", Toast.LENGTH_SHORT).show();
                    	}
                	}
                }

            }else if(v == agreeCheckBox){
                // Unchecking always disables the button and lightens it. Checking enables and
                // darkens it only if the code has 1–20 characters and the password has at least 6;
                // otherwise the button stays light and disabled.
                if (agreed) {
                    agreed = false;
                    agreeCheckBox.setButtonImage(R.drawable.login_checked_false, R.drawable.login_checked_false);
                    agreeCheckBox.setTag(false);
                    bindButton.setBackgroundDrawable(Utils.newSelector(lightBackground, lightBackground));
                    bindButton.setEnabled(false);
                } else {
                    agreed = true;
                    agreeCheckBox.setButtonImage(R.drawable.login_checked, R.drawable.login_checked);
                    agreeCheckBox.setTag(true);
                    // isAgreed is already true here because the tag was just set, so the code and
                    // password lengths are what decide the result.
                    if (isAgreed() && codeEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() <= 20 && passwordEdit.getText().toString().length() >= 6){
                        bindButton.setBackgroundDrawable(Utils.newSelector(darkBackground, darkBackground));
                        bindButton.setEnabled(true);
                    }

                }
            }
        }
    };

    /**
     * A missing tag counts as not agreed. A non-Boolean tag would throw ClassCastException.
     */
    final boolean isAgreed() {
        Object tag = agreeCheckBox.getTag();
        if (tag == null)
            return false;
        return ((Boolean) tag).booleanValue();
    }

    /**
     * Hides the keyboard before popping an AlertPage whose positive button dials the same fixed
     * number and whose negative button closes the popup.
     */
    final void showServicePopup() {
        Utils.hideInput((Activity) getContext());
        AlertPage page = new AlertPage(getContext());
        page.setText("联系客服", 16, "4000-00-0000", 14);
        page.setPositiveButton("呼叫", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumberDirect(getContext(), "4000000000");
            }
        });
        page.setNegativeButton("取消", new PopupCloseListener(this));
        Main.getInstance().popupPage(page);
    }

    /**
     * Requests a verification code for the given phone on a worker thread. The button text changes
     * right away, but the 60-second countdown starts only after the server reports success.
     */
    void requestVerifyCode(final String phone) {
        getCodeButton.setText("正在获取...");
        new Thread(new VerifyCodeRequest(this, phone)).start();
    }

    /**
     * Lets setInfo start only one automatic code request. It is cleared before the request starts,
     * so a later setParams call with a phone only refreshes the tip text.
     */
    boolean autoFetchPending = true;
    /**
     * Runs for 60 seconds with a 1-second tick. While it runs the get-code button is disabled and
     * half transparent, and onFinish restores it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000 , 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            // The cast applies before the division. For example, 59500 ms becomes 59, so the label
            // counts down from about 59 and never shows 60.
            int second = (int)millisUntilFinished/1000;
            getCodeButton.setAlpha(0.5f);
            getCodeButton.setText("重新获取(" + second + ")");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setAlpha(1.0f);
            getCodeButton.setText("获取验证码");
        }
    };

    /**
     * Checks the rules in order (length 6–31, no space, not all digits) and shows a toast for the
     * first rule that fails. For example, "123456" fails as all digits and "abcdef" passes,
     * because no digit is required.
     */
    final boolean checkPassword(String pw) {
        if (pw.length() < 6 || pw.length() > 31) {
            Toast toast = Toast.makeText(getContext(), "请正确填写6-31位密码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if(pw.contains(" ")){
            Toast toast = Toast.makeText(getContext(), "密码不能有空格", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        // The loop stops at the first non-digit, so a password such as "12345a" is accepted after
        // six checks.
        boolean isAllDigit = true;
        for (int i = 0; i < pw.length(); i++) {
            char c = pw.charAt(i);
            if (c < '0' || c > '9') {
                isAllDigit = false;
                break;
            }
        }
        if (isAllDigit) {
            Toast toast = Toast.makeText(getContext(), "密码不能全部为数字", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * Fills the tip bar with the phone number the code is sent to, and on the first call with a
     * non-empty phone also requests the code automatically.
     */
    private void setInfo(String phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("已向您的手机");

        sb.append(phone);
        sb.append("发送验证码");
        tipsText.setText(sb.toString());

        // Checks the field rather than the argument, but setParams assigns the field before
        // calling, so the two are the same.
        if (autoFetchPending && this.phone != null && this.phone.length() > 0) {
            autoFetchPending = false;
            requestVerifyCode(this.phone);
        }
    }

    /**
     * Turns null tokenExp, nickname and icon into empty strings on the passed LoginInfo itself
     * before storing them, so User.setUserInfo below gets the same non-null values.
     */
    final void setLoginConfig(PageDataInfo.LoginInfo info) {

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

        if (info.icon == null) {
            info.icon = "";
        }
        Configure.setUserIcon(info.icon);

        // An empty or null phone keeps whatever login phone Configure already holds.
        if (info.phone != null && info.phone.length() > 0) {
            Configure.setLoginPhoneNum(info.phone);
        }

        // Saves only after every setter has run, so all the fields are written together.
        Configure.saveConfig(getContext());

        User.setUserInfo(info.userId, info.icon, info.nickname);

    }

    /**
     * Hides the soft keyboard before BasePage closing runs.
     */
    @Override
    public void onClose() {
        Utils.hideInput((Activity) getContext());
        super.onClose();
    }

    /**
     * Callers pass the verification code as the first argument and the password as the second.
     * Both go to BindPhoneRequest, together with the phone number taken from the page
     * parameters.
     */
    public void postBindPhonePSW(final String password, final String repassword,final String phone,
                                 final Context context) {
        // Dismisses any earlier dialog first, so repeated bind taps do not stack spinners.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "正在绑定...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // BindPhoneRequest receives the phone, then the password, then the verification code.
        new Thread(new BindPhoneRequest(this, phone, repassword, password)).start();
    }


    @Override
    public void setParams(HashMap params) {
        // Null params or a missing mobile_phone key leaves the phone unset and the tip bar empty.
        if(params != null) {
            if (params.containsKey("mobile_phone")) {
                // The value is cast to String, so any other type would throw ClassCastException.
                phone = (String) params.get("mobile_phone");
                setInfo(phone);
            }
        }
    }


    /**
     * Asks the user to confirm leaving the binding flow. The context argument is unused and the
     * page's own context is used instead.
     */
    public void tipsPopup(final Context context) {
        Utils.hideInput((Activity) getContext());
        AlertPage page = new AlertPage(getContext());
        page.setText("亲爱的客官,您确定要退出绑定流程？", 19, "", 14);
        page.setPositiveButton("是的,我要退出", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming closes every popup page through Main, not only this alert.
                Main.getInstance().closeAllPopupPage();
            }
        });
        page.setNegativeButton("我考虑一下", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining puts the keyboard back on the code field.
                Utils.showInput((Activity) getContext(), codeEdit);
            }
        });
        Main.getInstance().popupPage(page);
    }

    // Rejects non-ASCII characters and spaces in the password field
    private InputFilter passwordFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            // Checks each inserted character one at a time, from start up to but not including
            // end.
            for (int j = start; j < end; j++) {
                char c = charSequence.charAt(j);
                String s = String.valueOf(c);
                // The pattern accepts one character in the 0x00–0x7F range. A space is ASCII too,
                // so it needs its own check.
                if (!Pattern.matches("[\\x{00}-\\x{7f}]+", s) || (s.equals(" "))) {
                    // Returning an empty string drops the whole insertion. For example, pasting
                    // "ab c" adds nothing, not "abc".
                    return "";
                }
            }
            // Null keeps the insertion unchanged.
            return null;
        }
    };
}
