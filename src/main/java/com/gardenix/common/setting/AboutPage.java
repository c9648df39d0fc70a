/*
 * Builds the "about us" screen in code. It has a title bar with a back button, a centred column
 * with the logo, version, slogan and introduction, and two bottom-anchored links for the user
 * agreement and the service hotline. One shared clickListener handles the back button, hotline and
 * agreement, telling them apart by view identity. The title and the logo each count taps and
 * toggle debug mode through Utils. Every constructor builds all views once through initLayout, and
 * the lifecycle overrides do no page-specific work.
 */
package com.gardenix.common.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class AboutPage extends BasePage {

	private RelativeLayout titleBar;
	ImageButton backButton;
	private LinearLayout contentLayout;
	
	LinearLayout agreementLayout;
	TextView hotlineText;
		
	/**
	 * The same number appears on the hotline label and in the tel: URI. The label is set only once
	 * in initLayout, so a later change to this field changes what is dialled but not what is
	 * shown.
	 */
	String servicePhone = "4000-00-0000";
	
	/**
	 * Tap counter for the title text only. It is never reset, so the toggle fires on taps 5, 10,
	 * 15 and so on.
	 */
	int pageIndex = 0;
	public AboutPage(Context context) {
		super(context);
		initLayout(context);
	}
	
    public AboutPage(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initLayout(context);
    }

    public AboutPage(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	initLayout(context);
    }
    
    // Converts full-width characters to half-width ones.
    public static String ToDBC(String input) {
        // Works on a char copy. U+3000 (12288) becomes an ASCII space, and full-width forms
        // 65281..65374 shift down by 65248 to ASCII 33..126. Example: the full-width comma "，"
        // (65292) becomes "," (44). Characters outside these ranges, including CJK text, pass
        // through unchanged, and a null input throws.
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]> 65280 && c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    
    // Converts half-width characters to full-width ones.
    public static String ToSBC(String input) {
        // Inverse mapping: an ASCII space becomes U+3000, and every other char below 127 moves up
        // by 65248. So "A" (65) becomes "Ａ" (65313), and chars at 127 or above are left as they
        // are.
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i]< 127)
                c[i] = (char) (c[i] + 65248);            
        }
        return new String(c);
    }
    
	/**
	 * Called from every constructor. The listeners it attaches are already non-null, because field
	 * initializers such as clickListener run before any constructor body.
	 */
	private void initLayout(Context context) {		
		this.setBackgroundColor(getResources().getColor(R.color.top_bg));
		
		titleBar = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// contentLayoutParams below uses this id with RelativeLayout.BELOW 1 to place the content
		// under the title bar.
		titleBar.setId(1);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// The header image is drawn by a child View filling the bar. The title and back button are
		// added later, so they draw on top of it.
		View v = new View(context);
		v.setBackgroundResource(R.drawable.head_bg);
		titleBar.addView(v, params);
		addView(titleBar, params);
		
		RelativeLayout.LayoutParams Titleparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Titleparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTxt = new TextView(getContext());
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTxt.setTextColor(0xff333333);
		titleTxt.setText("关于我们");
		titleBar.addView(titleTxt, Titleparams);
		// This listener counts into the page field pageIndex. The logo below keeps its own counter
		// and calls a different overload, so title taps and logo taps never add up together.
		titleTxt.setOnClickListener(new View.OnClickListener() {
			
			// every fifth tap toggles the debug mode
			@Override
			public void onClick(View v) {
				pageIndex++;
				if (pageIndex % 5 == 0)
					Utils.toggleDeburMode(getContext());
			}
		});
		
		RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.btn_back, R.drawable.btn_back_on);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backBtnLayoutParams);
		
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, 1);
		// This margin adds to the BELOW rule, leaving a gap of 130 scaled pixels between the
		// 100-pixel title bar and the logo.
		contentLayoutParams.topMargin = Utils.getRealPixel2(130);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, contentLayoutParams);
		
		
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.ico_ytw);
		contentLayout.addView(image, imageParams);
		image.setOnClickListener(new View.OnClickListener() {
			
			// This anonymous-class field shadows the page's pageIndex, so logo taps are counted
			// apart from title taps. Every fifth logo tap calls toggleDeburMode with the extra
			// argument 1.
			int pageIndex = 0;
			@Override
			public void onClick(View v) {
				pageIndex++;
				if (pageIndex % 5 == 0)
					Utils.toggleDeburMode(getContext(), 1);
			}
		});
		
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountParams.gravity = Gravity.CENTER_HORIZONTAL;
		accountParams.topMargin = Utils.getRealPixel2(20);
		TextView versionText = new TextView(context);
		versionText.setText(Utils.getAppVersion(context));
		versionText.setTextColor(0xff888888);
		versionText.setTextSize(10);
		contentLayout.addView(versionText, accountParams);
		
		LinearLayout.LayoutParams supportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		supportParams.gravity = Gravity.CENTER_HORIZONTAL;
		supportParams.topMargin = Utils.getRealPixel2(10);
		TextView supportText = new TextView(context);
		supportText.setText("最高效的时间电商平台");
		supportText.setTextColor(0xff000000);
		supportText.setTextSize(14);
		contentLayout.addView(supportText, supportParams);
		
		
		LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		introParams.gravity = Gravity.CENTER_HORIZONTAL;
		introParams.topMargin = Utils.getRealPixel2(100);
		introParams.leftMargin = Utils.getRealPixel2(25);
		introParams.rightMargin = Utils.getRealPixel2(25);
		TextView introtext = new TextView(context);
		// ToDBC turns the full-width commas in this text into ASCII ",". The CJK characters, "——"
		// and the curly quotes are outside its ranges and stay as written.
		introtext.setText(ToDBC(
							"\t\t乐享——最高效的时间电商，让每个人的时间都能变现。\n" + 
							"\t\t我们是一个以“达人”个性化服务为主体的电商平台。让不同领域的需求在乐享上都能找到解决方案，让天下没有约不到的服务。\n" +
							"\t\t达人可以在乐享上将技能和各种兴趣明码标价按照时间出售，将时间变成金钱，消费者也可以在乐享更便捷地约到所需要的服务。消费者可以在平台上找到摄影师、美食达人、模特、化妆师、各类达人活动以及培训等超过500多品类的服务。陆续不断增加的服务品类，将逐步实现“让天下没有约不到的服务”的目标。\n" + 
							"\t\t目前，全平台月活超140万，注册用户量突破510万，乐享总交易额突破6亿。"));
		introtext.setTextColor(0xff888888);
		introtext.setTextSize(12);
		contentLayout.addView(introtext, introParams);
		
		RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreementParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		agreementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		agreementParams.bottomMargin = Utils.getRealPixel2(30);
		agreementLayout = new LinearLayout(context);
		// Only the container has a listener. Its two TextViews set none, so a tap on either text
		// reaches clickListener with v == agreementLayout.
		agreementLayout.setOnClickListener(clickListener);
		addView(agreementLayout, agreementParams);
		
		TextView txtView = new TextView(context);
		txtView.setText(Html.fromHtml("点击查看"));
		txtView.setTextColor(0xff888888);
		txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		agreementLayout.addView(txtView, agreementParams);
		
		txtView = new TextView(context);
		// The <u> tag makes Html.fromHtml underline the agreement title, which together with the
		// blue colour marks it as the tappable part.
		txtView.setText(Html.fromHtml("<u>《用户许可协议》"));
		txtView.setTextColor(0xff0000ff);
		txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		agreementLayout.addView(txtView, agreementParams);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Both rows are aligned to the parent bottom. The larger bottom margin here (90 against
		// 30) stacks the hotline above the agreement link.
		params.bottomMargin = Utils.getRealPixel2(90);
		hotlineText = new TextView(context);
		hotlineText.setText("客服电话 : " + servicePhone);
		hotlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		hotlineText.setTextColor(0xff0000ff);
		hotlineText.setOnClickListener(clickListener);
		addView(hotlineText, params);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Cases are told apart by view identity.
			if (v == backButton) {
				// Hands this page to Main.closePopupPage to dismiss it.
				Main.getInstance().closePopupPage(AboutPage.this);
			} else if (v == hotlineText) {
				// The call is placed only from the positive button. The negative button gets a
				// null listener, so cancelling just closes the dialog.
				AlertDialog dialog = new AlertDialog(getContext());
				dialog.setMessage("客服电话 : " + servicePhone + "\n你确定拨打电话吗？");
				dialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + servicePhone));
						// ACTION_CALL places the call directly and needs the CALL_PHONE
						// permission. If it is refused, startActivity throws SecurityException,
						// and the same intent is retried as ACTION_DIAL, which only opens the
						// dialer with the number filled in.
						try {
							getContext().startActivity(intent);
						} catch (SecurityException e) {
							intent.setAction(Intent.ACTION_DIAL);
							getContext().startActivity(intent);
						}
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
			} else if (v == agreementLayout) {
				// The agreement opens as a web page on top of this one.
				Main.getInstance().openLink("http://www.service.example/mall/user/agreement/index.php");
			}
		}
	};
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// None of the activity-result, back or key hooks act on this page; each returns false.
		return false;
	}

	@Override
	public void onRestore() {
	
	}

	@Override
	public boolean onBack() {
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
	public void onClose() {
		// Only defers to BasePage. This page starts no threads and registers no Event listener, so
		// nothing else is released here.
		super.onClose();
	}

}
