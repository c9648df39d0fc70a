/*
 * Builds the about screen entirely in code: a top bar with a title and a back button, a centred
 * column with the logo, the version line, a slogan and a description, and two rows pinned to the
 * bottom (a tappable licence-agreement link and a hotline line). The constructors all run
 * initViews, so every construction path gets the same view tree. One shared clickListener tells
 * the back button from the agreement row by reference. Back calls
 * MainActivity.mainActivity.onBackPressed, and the agreement row opens a new Setting_AgreementPage
 * through MainActivity.mainActivity.setMainPage. The BasePage lifecycle hooks do no work, and each
 * boolean one returns false.
 */
package cn.garmevio.Setting;

import android.content.Context;
import android.content.Intent;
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

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.MainActivity;
import com.gardenix.utils.Utils;

public class AboutPage extends BasePage {
	private RelativeLayout titleBar;
	ImageButton backButton;//返回
	private LinearLayout contentLayout;
	LinearLayout agreementLayout;
	
	int mode = 0;
	
	
	public AboutPage(Context context) {
		super(context);
		initViews(context);
	}

	public AboutPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AboutPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Order matters here: the title bar is added and given its id before the content column, whose
	 * BELOW rule points at that id. The two bottom-anchored rows are added straight to the page,
	 * so they sit outside the scroll-free content column and stay at the bottom whatever its
	 * height.
	 */
	private void initViews(Context context){
		setBackgroundColor(getResources().getColor(2131099691));
		//--------titlebar----------------------------------------
        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor for the content column's RelativeLayout.BELOW rule, so changing it
		// means changing that rule as well.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bmp_titlebar_bk = new View(context);
		bmp_titlebar_bk.setBackgroundResource(2130837735);
		// The same 100-unit-high params object lp is used both to fill the bar with its background
		// view and to add the bar to the page.
		titleBar.addView(bmp_titlebar_bk, lp);
		addView(titleBar, lp);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTxt = new TextView(getContext());
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTxt.setTextColor(0xff333333);
		titleTxt.setText("关于我们");
		titleBar.addView(titleTxt, rl);
		titleTxt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//返回
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		// The back button shares clickListener with the agreement row, and the listener tells them
		// apart by identity comparison against these fields.
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rl3);
		
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp3.addRule(RelativeLayout.BELOW, 1);
		// Each size on this page goes through Utils.getRealPixel2, so the 130 gap under the title
		// bar is in the same scaled units as the 100-unit bar height.
		lp3.topMargin = Utils.getRealPixel2(130);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, lp3);
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView logo = new ImageView(context);
		logo.setImageResource(2130837757);
		contentLayout.addView(logo, ll);
		
		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// The suffix stays empty unless boolDebugMode is set, and boolDebugCacheOnOff then picks
		// one of two labels. For example, debug mode on with the cache flag on gives the version
		// text plus "(预览版)"; debug mode on with it off gives "(调试版)"; debug mode off adds nothing.
		String tailer_name = "";
		ConfigInfo info = Configure.getConfigInfo();
		if(info.boolDebugMode){
			if(info.boolDebugCacheOnOff)
				tailer_name = "(预览版)";
			else
				tailer_name = "(调试版)";
		}
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ll.topMargin = Utils.getRealPixel2(20);
		TextView version_txt = new TextView(context);
		// The version text comes from Utils.getAppVersion, with the debug suffix from above added
		// to its end.
		version_txt.setText(Utils.getAppVersion(context) + tailer_name);
		version_txt.setTextColor(0xff888888);
		version_txt.setTextSize(10);
		contentLayout.addView(version_txt, ll);
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ll.topMargin = Utils.getRealPixel2(10);
		TextView slogan = new TextView(context);
		slogan.setText("100000+模特随心约");
		slogan.setTextColor(0xff000000);
		slogan.setTextSize(14);
		contentLayout.addView(slogan, ll);
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ll.topMargin = Utils.getRealPixel2(100);
		ll.leftMargin = Utils.getRealPixel2(25);
		ll.rightMargin = Utils.getRealPixel2(25);
		TextView desc = new TextView(context);
		desc.setText("示例企业成立于2014年，定位于建立面向全国模特及模特相关的综合模特行业门户网站。网站整合全国模特资源,结合模特、 经纪人、 模特机构、 模特学校、 化妆师、 摄影师、 经济机构、 文化传媒公司等资源，为模特打造一个专业的行业人才平台。公司总部位于广州，并设有北京、 上海分公司。");
		desc.setTextColor(0xff888888);
		desc.setTextSize(12);
		contentLayout.addView(desc, ll);
		
		//用户许可协议
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Both bottom rows use ALIGN_PARENT_BOTTOM, and only their bottom margins separate them.
		// The agreement row sits 30 units up and the hotline 90 units up, so the hotline stays
		// above the link. Shrinking the gap between those margins makes them overlap.
		rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl2.bottomMargin = Utils.getRealPixel2(30);
		agreementLayout = new LinearLayout(context);
		// The listener is on the whole row rather than on a single text view, so a tap on either
		// the "点击查看" text or the agreement title opens the agreement page.
		agreementLayout.setOnClickListener(clickListener);
		addView(agreementLayout, rl2);
		// Returning false leaves the long press unconsumed, so it does not count as handled by
		// this row.
		agreementLayout.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		TextView agreement_clickTitle = new TextView(context);
		agreement_clickTitle.setText(Html.fromHtml("点击查看"));
		agreement_clickTitle.setTextColor(0xff888888);
		agreement_clickTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		agreementLayout.addView(agreement_clickTitle, rl2);
		TextView agreementTitle = new TextView(context);
		// Html.fromHtml turns the u tag into an underline span, which, together with the blue
		// colour, makes the title look like a link.
		agreementTitle.setText(Html.fromHtml("<u>《用户许可协议》"));
		agreementTitle.setTextColor(0xff0000ff);
		agreementTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		agreementLayout.addView(agreementTitle, rl2);
		
		//hotline
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl4.bottomMargin = Utils.getRealPixel2(90);
		TextView hotlineTxt = new TextView(context);
		hotlineTxt.setText("客服电话 : 400-000-0000");
		hotlineTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		hotlineTxt.setTextColor(0xff0000ff);
		addView(hotlineTxt, rl4);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it, even though it is declared lower in the file.
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == backButton){
				MainActivity.mainActivity.onBackPressed();
			}
			else if(v == agreementLayout){
				Setting_AgreementPage page = new Setting_AgreementPage(getContext());
				// Every tap builds a fresh agreement page and hands it to the activity to show.
				MainActivity.mainActivity.setMainPage(page);
			}
		}
	};
	
	@Override
	public void onClose() {
		
	}

	@Override
	public void onRestore() {
		
	}

	/**
	 * Like every boolean hook below, this returns false without doing anything.
	 */
	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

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
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

}
