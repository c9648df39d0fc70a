/*
 * Builds a set-password screen with two masked text fields, a submit button and a note, and
 * provides checkPassword plus a listener hook for the chosen password. Both fields use a
 * 31-character cap followed by one shared PasswordInputFilter, and only the confirm field feeds
 * PasswordTextWatcher. submitButton starts disabled with the grey drawable. The widgets, drawables
 * and listener are package-private, so the click listener, watcher and filter, each built with
 * this page, can reach them. The back, key and activity-result hooks all return false, and onClose
 * only hides the keyboard.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class InputPasswordPage extends BasePage {
	private RelativeLayout titleBar;
	ImageButton backButton;
	EditText passwordInput;
	EditText confirmInput;
	TextView submitButton;
	private LinearLayout contentLayout;
	/**
	 * One filter instance is shared by both password fields.
	 */
	private InputFilter lengthFilter = new PasswordInputFilter(this);
	private OnClickListener clickListener = new PasswordPageClickListener(this);
	GradientDrawable normalBg, disabledBg;
	public InputPasswordPage(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		this.setBackgroundColor(getResources().getColor(2131099693));
		LayoutParams lp;
		LinearLayout.LayoutParams llp;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the target of contentLayout's BELOW rule.
		titleBar.setId(1);
		// The same params object sizes both the background inside titleBar and titleBar itself
		// within the page.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bgBar = new View(context);
		bgBar.setBackgroundResource(2130837777);
		titleBar.addView(bgBar, lp);
		addView(titleBar, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(getContext());
		title.setTextColor(0xff333333);
		title.setTextSize(18);
		title.setText("设定密码");
		titleBar.addView(title, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		lp.topMargin = Utils.getRealPixel2(50);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, lp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(50);
		llp.rightMargin = Utils.getRealPixel2(50);
		RelativeLayout layout1 = new RelativeLayout(context);
		contentLayout.addView(layout1, llp);
		
		// Background behind both input rows. The extra 1 pixel matches the divider line between
		// them.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200) + 1);
		View bg1 = new View(context);
		bg1.setBackgroundResource(2130837698);
		layout1.addView(bg1, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout1.addView(layout2, lp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		passwordInput = new EditText(context);
		passwordInput.setHint("请输入6-31位含字母的密码");
		// Filters apply in array order: the 31-character cap first, then the shared lengthFilter.
		InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = new InputFilter.LengthFilter(31);
        FilterArray[1] = lengthFilter;
        passwordInput.setFilters(FilterArray);
		passwordInput.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		passwordInput.setSingleLine();
		passwordInput.setHintTextColor(0xffaaaaaa);
		// Text class with the password variation, so typed characters are masked.
		passwordInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		passwordInput.setBackgroundDrawable(null);
		layout2.addView(passwordInput, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View divider = new View(context);
		divider.setBackgroundColor(0xffeeeeee);
		layout2.addView(divider, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		confirmInput = new EditText(context);
		confirmInput.setHint("再次输入密码");
		FilterArray = new InputFilter[2];
        FilterArray[0] = new InputFilter.LengthFilter(31);
        FilterArray[1] = lengthFilter;
        confirmInput.setFilters(FilterArray);
		confirmInput.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		confirmInput.setSingleLine();
		confirmInput.setHintTextColor(0xffaaaaaa);
		confirmInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		confirmInput.setBackgroundDrawable(null);
		layout2.addView(confirmInput, llp);
		
		// Only the confirm field is watched, so edits to the first field alone do not reach
		// PasswordTextWatcher.
		confirmInput.addTextChangedListener(new PasswordTextWatcher(this));
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(20);
		llp.leftMargin = Utils.getRealPixel2(50);
		llp.rightMargin = Utils.getRealPixel2(50);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		submitButton = new TextView(context);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setText("完成");
		submitButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Disabled at the start and painted with disabledBg in both selector states.
		submitButton.setEnabled(false);
		normalBg = new GradientDrawable();
		normalBg.setCornerRadius(Utils.getRealPixel2(10));
		normalBg.setColor(0xff555555);
		disabledBg = new GradientDrawable();
		disabledBg.setCornerRadius(Utils.getRealPixel2(10));
		disabledBg.setColor(0xffaaaaaa);
		submitButton.setBackgroundDrawable(Utils.newSelector(disabledBg, disabledBg));
		submitButton.setOnClickListener(clickListener);
		contentLayout.addView(submitButton, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(40);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		TextView text = new TextView(context);
		text.setTextSize(12);
		text.setTextColor(0xffaaaaaa);
		text.setText("该密码将用于您的登录，并保护您的账户安全。");
		contentLayout.addView(text, llp);
	}
	
	// Valid passwords are 6-31 characters, without spaces and not only digits
	boolean checkPassword(String password){
		// Length is checked first, so an empty string fails here. For example, "abc12" (5
		// characters) shows the length toast and returns false.
		if(password.length() < 6 || password.length() > 31){
			Toast toast = Toast.makeText(getContext(), "请正确填写6-31位含字母的密码", Toast.LENGTH_SHORT);  
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);  
            toast.show();  
            return false;
		} else if(password.contains(" ")){
			Toast toast = Toast.makeText(getContext(), "密码不能有空格", Toast.LENGTH_SHORT);  
            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);  
            toast.show();  
            return false;
		} else {
			// flag starts true, and the loop stops at the first non-digit. "abc123" clears flag at
			// 'a' and passes; "123456" keeps it true and is rejected.
			boolean flag = true;
			for(int i = 0; i < password.length(); i++){
				char c = password.charAt(i);
				if(c < '0' || c > '9'){
					flag = false;
					break;
				}
			}
			
			if(flag){
				Toast toast = Toast.makeText(getContext(), "密码不能全部为数字", Toast.LENGTH_SHORT);  
	            toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);  
	            toast.show();  
	            return false;
			}
		}
		return true;
	}
	
	 @Override
	 public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	  {
	    return false;
	  }

	  @Override
	  public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	  {
	    return false;
	  }

	  @Override
	  public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	  {
	    return false;
	  }

	  @Override
	  public boolean onBack()
	  {
	    // Also returns false for back.
	    return false;
	  }

	  @Override
	  public void onClose()
	  {
	    // Only hides the soft keyboard; super.onClose is not called here.
	    Utils.hideInput((Activity)getContext());
	  }

	  @Override
	  public void onRestore()
	  {
	  }

	  
	    /**
	     * Holds a single listener: a later call replaces the earlier one, and null clears it.
	     */
	    public void setOnGetPasswordListener(InputPasswordPage.OnGetPasswordListener listener)
	    {
	      this.listener = listener;
	    }

		/**
		 * Package access, so classes in this package can deliver the password to it.
		 */
		InputPasswordPage.OnGetPasswordListener listener;

	/**
	 * Receives the password once the user confirms it.
	 */
	public interface OnGetPasswordListener {
		void onGetPass(String password);
	}
}
