/*
 * Builds the password-setting screen in code: a title bar with a back button, a framed box with a
 * password field and a confirmation field separated by a one-pixel divider, a Next button, and a
 * notice underneath. The Next button starts disabled. A PasswordTextWatcher on the confirmation
 * field and one shared click listener, both given this page, are the only hooks wired to the
 * inputs. A caller installs OnGetPasswordListener with setOnGetPasswordListener to receive the
 * password. Of the page lifecycle hooks, only onClose does any work.
 */
package com.gardenix.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class InputPasswordPage extends BasePage {
	/**
	 * Null until setOnGetPasswordListener is called; package-private, so other classes in this
	 * package can read it.
	 */
	OnGetPasswordListener getPasswordListener;
	ImageButton backButton;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	Button nextButton;
	private RelativeLayout titleBar;
	private LinearLayout formLayout;
	/**
	 * This is the only constructor, and layout inflation needs a (Context, AttributeSet) one, so
	 * the page can only be created in code.
	 */
	public InputPasswordPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099691));
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		// Id 1 is what the BELOW rule on formLayoutParams uses to place the form under the bar.
		titleBar.setId(1);
		
		RelativeLayout.LayoutParams boundParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// Full-width background strip added first, so the title and back button added later draw
		// on top of it.
		View bound = new View(context);
		bound.setBackgroundResource(2130837735);
		titleBar.addView(bound, boundParams);
		// The title bar is added with the background's params, not titleBarParams
		addView(titleBar, boundParams);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleErLabel = new TextView(getContext());
		titleErLabel.setTextColor(0xff333333);
		titleErLabel.setTextSize(18);
		titleErLabel.setText("设定密码");
		titleBar.addView(titleErLabel, titleLayoutParams);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backButtonLayoutParams);
		
		RelativeLayout.LayoutParams formLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		formLayoutParams.addRule(RelativeLayout.BELOW, 1);
		formLayoutParams.topMargin = Utils.getRealPixel2(40);
		formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		addView(formLayout, formLayoutParams);
		LinearLayout.LayoutParams inputBoxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputBoxParams.leftMargin = Utils.getRealPixel2(40);
		inputBoxParams.rightMargin = Utils.getRealPixel2(40);
		RelativeLayout inputBox = new RelativeLayout(context);
		formLayout.addView(inputBox,inputBoxParams);
		// This framing view sits behind inputBoxForm in the same RelativeLayout, so its background
		// surrounds both fields.
		RelativeLayout.LayoutParams inputBoxMessageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200) + 1);
		View bounds = new View(context);
		bounds.setBackgroundResource(2130837658);
		inputBox.addView(bounds, inputBoxMessageParams);
		RelativeLayout.LayoutParams inputBoxForm2Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout inputBoxForm = new LinearLayout(context);
		inputBoxForm.setOrientation(LinearLayout.VERTICAL);
		inputBox.addView(inputBoxForm, inputBoxForm2Params);
		
		LinearLayout.LayoutParams passwordEditParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		passwordEdit = new EditText(context);
		passwordEdit.setHint("请输入6-22位密码");
		// COMPLEX_UNIT_DIP ignores the user's font scale, unlike the single-argument setTextSize
		// used for the title, which is in sp.
		passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		passwordEdit.setSingleLine(true);
		// The password variation of the text class masks characters as they are typed.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Removing the EditText's own background lets the framing view behind it show through.
		passwordEdit.setBackgroundDrawable(null);
		inputBoxForm.addView(passwordEdit, passwordEditParams);
		
		// Height 1 is a raw pixel, not passed through Utils.getRealPixel2 like the other sizes.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		inputBoxForm.addView(line, lineParams);
		
		LinearLayout.LayoutParams confirmPasswordEditParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        confirmPasswordEdit = new EditText(context);
        confirmPasswordEdit.setHint("再输入密码");
        confirmPasswordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmPasswordEdit.setSingleLine(true);
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEdit.setBackgroundDrawable(null);
        inputBoxForm.addView(confirmPasswordEdit, confirmPasswordEditParams);
        // Only the confirmation field has a watcher, so typing in the first field alone never runs
        // it; a change there is seen only after the second field is edited again.
        confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        
        LinearLayout.LayoutParams nextButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        nextButtonParams.topMargin = Utils.getRealPixel2(20);
        nextButtonParams.leftMargin = Utils.getRealPixel2(40);
        nextButtonParams.rightMargin = Utils.getRealPixel2(40);
        nextButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        nextButton = new Button(context);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setText("下一步");
        nextButton.setTextColor(Color.rgb(255, 255, 255));
        nextButton.setTextSize(16);
        // Starts disabled; no method in this class turns it back on.
        nextButton.setEnabled(false);
        nextButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837722, 2130837722));
        nextButton.setOnClickListener(clickListener);
        formLayout.addView(nextButton, nextButtonParams);
        
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        noticeParams.topMargin = Utils.getRealPixel2(40);
        noticeParams.leftMargin = Utils.getRealPixel2(40);
		TextView notice = new TextView(context);
        notice.setTextSize(14);
        notice.setTextColor(Color.rgb(170, 170, 170));
        notice.setText("该密码将用于您的登录，并保护您的账户安全。");
        formLayout.addView(notice, noticeParams);
	} 
	
	public void setOnGetPasswordListener(OnGetPasswordListener getPasswordListener) {
		this.getPasswordListener = getPasswordListener;
	}

	/**
	 * The field initializer runs after super() and before initViews, so every view receives a
	 * non-null listener.
	 */
	private OnClickListener clickListener = new InputPasswordClickListener(this);
	/**
	 * This hook and the ones after it return false without side effects; onClose is the only one
	 * here that does work.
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

	@Override
	public boolean onBack() {
		return false;
	}

	/**
	 * Passes the context to Utils.hideInput as an Activity, so a page living in any other Context
	 * throws ClassCastException.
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
	
	/**
	 * Receives the password as a plain String.
	 */
	public interface OnGetPasswordListener {
		void onGetPass(String pass);
	}
}
