/*
 * Builds a settings screen in code: a title bar with a back button on top and, below it, a
 * scrolling vertical list of setting rows ending in a logout row. Every row and the back button
 * share one click listener built from this page. checkUpdate and showLogoutDialog are
 * package-private and never called inside this class, so same-package classes that hold this page
 * are the ones that reach them. checkUpdate keeps at most one progress dialog, and onBack
 * dismisses it while it is showing. The constructor builds the views first and only then attaches
 * the page's statistics info.
 */
package cn.garmevio.Setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.DialogUtils;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

public class SettingPage extends BasePage{

	/**
	 * Both identifiers are public static, and the constructor copies them into the TongjiModeInfo
	 * it sets on the page.
	 */
	public static final String MID_SETTINGPAGE = "122LT08003";
	public static final String PID_SETTINGPAGE = "1220043";
	private RelativeLayout titleBar;
	/**
	 * The row and button fields are package-private, unlike the layout fields, so classes in this
	 * package that hold the page can reach them.
	 */
	ImageButton backButton;
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	SettingItemView changePasswordItem;
	SettingItemView messageItem;
	SettingItemView clearCacheItem;
	SettingItemView bindAlipayItem;
	SettingItemView aboutItem;
	SettingItemView feedbackItem;
	SettingItemView checkUpdateItem;
	TextView logoutButton;

	String url;
	/**
	 * Holds at most one dialog. checkUpdate dismisses and drops any earlier one before it shows a
	 * new one, and onBack dismisses it if it is still visible.
	 */
	ProgressDialog progressDialog;

	public SettingPage(Context context) {
		super(context);
		initViews(context);

        // This runs after initViews, so the statistics info is attached to a page whose views
        // already exist.
        TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
        tongjiModeInfo.pid = PID_SETTINGPAGE;
        tongjiModeInfo.mid = MID_SETTINGPAGE;
		setTongJiInfo(tongjiModeInfo);
	}

	/**
	 * Field initializers run after super() returns but before the rest of the constructor body, so
	 * this listener is already set when initViews attaches it to the rows and the back button.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * Shows an indeterminate, cancelable progress dialog with no title, then asks YuePai.main to
	 * check for an update. It passes a listener that holds this page, and always passes true as
	 * the second argument.
	 */
	final void checkUpdate(){
		// A dialog left from an earlier check is dismissed first, so repeated taps never stack two
		// dialogs or lose the reference to one that is still visible.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在检测更新...", true, true);
		YuePai.main.checkAppUpdate(new UpdateCheckListener(this), true);
		
	}

	/**
	 * Builds the whole view tree once, from the constructor. Every height and margin goes through
	 * Utils.getRealPixel2 instead of being used as a raw pixel value.
	 */
	private void initViews(Context context){
		setBackgroundColor(0xffebebeb);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		titleBar = new RelativeLayout(context);
		// The id 1 is what the scroll view below refers to with RelativeLayout.BELOW, 1. Changing
		// one without the other breaks the vertical stacking.
		titleBar.setId(1);
		// The background view and the title bar itself are both added with this same full-width
		// params object, 100 units high.
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View title_bg = new View(context);
		title_bg.setBackgroundResource(2130837735);
		titleBar.addView(title_bg, rlp);
		addView(titleBar, rlp);

		// CENTER_IN_PARENT keeps the title centred in the bar whatever width the back button has.
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView title = new TextView(getContext());
		title.setText("设置");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		titleBar.addView(title, rlp);

		// The back button sits at the bar's left edge, vertically centred, and uses the same click
		// listener as the rows.
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rlp);

		// Fills the rest of the page under the title bar with id 1.
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		scrollView = new ScrollView(context);
		addView(scrollView, rlp);

		// The 40-unit top margin leaves a gap between the title bar and the first row.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		flp.topMargin = Utils.getRealPixel2(40);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, flp);

		// Each row gets a new params object, full width and 100 units high. Rows appear top to
		// bottom in the order they are added.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		changePasswordItem = new SettingItemView(SettingPage.this, context);
		changePasswordItem.setTitle("修改密码");
		changePasswordItem.setOnClickListener(clickListener);
		contentLayout.addView(changePasswordItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		messageItem = new SettingItemView(SettingPage.this, context);
		messageItem.setTitle("新消息通知");
		messageItem.setOnClickListener(clickListener);
		contentLayout.addView(messageItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		clearCacheItem = new SettingItemView(SettingPage.this, context);
		clearCacheItem.setTitle("清理缓存");
		clearCacheItem.setOnClickListener(clickListener);
		contentLayout.addView(clearCacheItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		bindAlipayItem = new SettingItemView(SettingPage.this, context);
		bindAlipayItem.setTitle("支付宝绑定");
		bindAlipayItem.setOnClickListener(clickListener);
		contentLayout.addView(bindAlipayItem, llp);

		// The extra 40-unit top margin starts a second group of rows with a gap above it.
		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(40);
		aboutItem = new SettingItemView(SettingPage.this, context);
		aboutItem.setTitle("关于约约");
		aboutItem.setOnClickListener(clickListener);
		contentLayout.addView(aboutItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		feedbackItem = new SettingItemView(SettingPage.this, context);
		feedbackItem.setTitle("意见反馈");
		feedbackItem.setDescription("提交您的意见，让我们做得更好");
		feedbackItem.setOnClickListener(clickListener);
		contentLayout.addView(feedbackItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		checkUpdateItem = new SettingItemView(SettingPage.this, context);
		checkUpdateItem.setTitle("检查新版本");
		// The new-version flag reflects AppInfo.hasAppUpdate only as it was when the page was
		// built. Nothing in this class refreshes it later.
		checkUpdateItem.showNewFlag(AppInfo.hasAppUpdate);
		checkUpdateItem.setOnClickListener(clickListener);
		contentLayout.addView(checkUpdateItem, llp);

		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// The logout entry is a plain TextView, not a SettingItemView. It is centred, and its
		// background is a selector built from two drawables.
		logoutButton = new TextView(context);
		logoutButton.setText("退出当前账号");
		logoutButton.setGravity(Gravity.CENTER);
		logoutButton.setTextColor(0xff000000);
		logoutButton.setBackgroundDrawable(Utils.newSelector(context, 2130837715, 2130837714));
		logoutButton.setOnClickListener(clickListener);
		contentLayout.addView(logoutButton, llp);
	}
	
	/**
	 * Asks for confirmation before logging out. The confirm text is on the negative button and the
	 * cancel text on the positive one, and each listener is attached to match its button's text.
	 * Swapping only the setter calls would swap the actions.
	 */
	final void showLogoutDialog(){
		AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
		builder.setMessage("\n是否退出当前账号!\n");
		builder.setNegativeButton("确定", new LogoutConfirmListener(SettingPage.this));
		builder.setPositiveButton("取消", new LogoutCancelListener(SettingPage.this));
		builder.show();
	}
	
	/**
	 * Only closes a showing progress dialog. It returns false in every case, like the other hooks
	 * here.
	 */
	@Override
	public boolean onBack() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		return false;
	}

	@Override
	public void onClose() {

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

	/**
	 * Only onStart and onStop forward to BasePage. The other hooks do nothing and return false.
	 */
	@Override
	public boolean onStart() {
		super.onStart();
		return false;
	}

	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}

	/**
	 * Keeps the url; the title argument is not stored.
	 */
	public void setUrls(String url, String title) {
		this.url = url;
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
}
