/*
 * Shares the app's own APK over a Wi-Fi hotspot. The constructor builds a title bar, instructions
 * and an empty QR code view, then startShare opens a hotspot named after appName, finds an APK
 * path (the plugin file if one is available, otherwise the installed package's publicSourceDir),
 * serves it with HttpFileServer and shows the download URL as a QR code. StatusTips sits over the
 * content, and while it is visible the content is hidden through OnVisibleChangeListener. Screen
 * brightness is raised to full when the page opens; onClose restores it and closes the hotspot and
 * the file server.
 */
package com.gardenix.common.appshare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips.OnRetryListener;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.PluginManager;
import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;

public class AppSharePage extends BasePage {
	private ImageButton backButton;
	private TextView titleView;
	private ImageView qrCodeView;
	private RelativeLayout titleBar;
	
	/**
	 * Package-private so the StatusTips visibility listener can show or hide the whole content
	 * column.
	 */
	LinearLayout contentLayout;
	
	private PAPCreator apCreator;
	private StatusTips statusTips;
	private HttpFileServer fileServer;
	/**
	 * Used both as the hotspot name in startShare and in the instruction text, so changing it
	 * changes both.
	 */
	private String appName = "示例APP下载";
	private String apkPath;
	
	/**
	 * Zero means no brightness to restore. The window default is BRIGHTNESS_OVERRIDE_NONE (-1.0),
	 * whose absolute value 1.0 passes the check, so brightness is forced to 1.0 and -1.0 is
	 * restored on close. Only an exact 0.0 skips both steps.
	 */
	private float savedBrightness = 0.0f;
	
	public AppSharePage(Context context) {
		super(context);
		
		// buildLayout ends by calling startShare, so constructing the page already opens the
		// hotspot and starts the server.
		buildLayout(context);
	}
	
	/**
	 * Each failure path ends on a StatusTips message instead of throwing: a hotspot that won't
	 * open shows showApOpenFail, and a missing APK path shows showText. The server starts only
	 * when both the hotspot and the path succeed.
	 */
	private void startShare() {
		apCreator = new PAPCreator(getContext());
		if (apCreator.openAp(getContext(), appName)) { // 习惯上ap名称为应用名
			// hide() goes through the overridden setVisibility, so the content column becomes
			// visible again.
			statusTips.hide();
			if (PluginManager.isPluginAvailable(getContext())) {
				apkPath = PluginManager.getPluginFile(getContext());
			} else {
				// 得到当前APP的APK路径
				PackageManager pm = getContext().getPackageManager();
				try {
					// getPackageInfo throws when the package is not found; the empty catch leaves
					// apkPath null, which the check below turns into a message.
					PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
					if (info != null) {
						ApplicationInfo appInfo = info.applicationInfo;
						apkPath = appInfo.publicSourceDir;
					}
				} catch (Exception e) {
				}
			}
			
			if (apkPath == null) {
				statusTips.showText("无法找到apk文件！");
			} else {
				// The old server must release the fixed port before the new one binds it, because
				// binding the same PORT twice fails on the server thread.
				if (fileServer != null) 
					fileServer.closeServer();
				fileServer = new HttpFileServer();
				fileServer.setLocalFile(apkPath);
				fileServer.startServer();
				
				// Has to match the URL written into the instruction text in buildLayout; both are
				// built from HttpFileServer.PORT.
				String text = "http://192.168.43.1:" + HttpFileServer.PORT;
				// The bitmap is sized with Utils.getRealPixel2(400), and the 320-unit qrCodeView
				// stretches it to fit with FIT_XY.
				Bitmap qrBitmap = BarcodeUtil.createQRCode(text, Utils.getRealPixel2(400), false);
				qrCodeView.setImageBitmap(qrBitmap);
			}
		} else {
			statusTips.showApOpenFail();
		}
	}
	/**
	 * Builds the whole view tree, then starts sharing and saves the brightness. startShare writes
	 * to statusTips and qrCodeView, so it has to run after both exist.
	 */
	private void buildLayout(Context context) {
		setBackgroundColor(0xFFFFFFFF);
		
		LayoutParams lp;
		// title
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The id 1 is what the BELOW rule on the scroll view points to, placing the content under
		// the title bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, lp);

		// title
		lp = new LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("零流量分享示例APP");
		titleBar.addView(titleView, lp);
		
		// 标题返回按钮
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(backClickListener);
		titleBar.addView(backButton, lp);
		
		// content
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView, lp);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
		
		LinearLayout.LayoutParams llp;
		
		// A row 180 units tall that holds the app icon and the intro line side by side.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
		LinearLayout tmpLayout = new LinearLayout(context);
		tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(tmpLayout, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(130), Utils.getRealPixel2(130));
		llp.gravity = Gravity.CENTER_VERTICAL;
		ImageView icon = new ImageView(context);
		icon.setImageResource(2130837521);
		tmpLayout.addView(icon, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(30);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView tmpTextView = new TextView(context);
		tmpTextView.setTextColor(0xFF333333);
		tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tmpTextView.setText("安卓手机，可以通过手机分享功能，将示例APP快速分享给朋友哦!");
		tmpLayout.addView(tmpTextView, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		View divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		contentLayout.addView(divider, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(15);
		tmpTextView = new TextView(context);
		tmpTextView.setTextColor(0xFF333333);
		tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tmpTextView.setText("分享步骤：");
		contentLayout.addView(tmpTextView, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(5);
		tmpTextView = new TextView(context);
		tmpTextView.setTextColor(0xFF666666);
		tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The steps embed appName and PORT, so the hotspot name and port shown to the user follow
		// the values startShare actually uses.
		tmpTextView.setText("1.打开当前页面，会自动生成名为“" + appName + "”的wifi热点。\n" +
							"2.对方手机，连接到wifi热点“" + appName + "”\n" +
							"3.使用手机浏览器（非微信）扫描下方二维码，或在浏览器输入下载地址：" +
							"http://192.168.43.1:" + HttpFileServer.PORT);
		contentLayout.addView(tmpTextView, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(320), Utils.getRealPixel2(320));
		llp.topMargin = Utils.getRealPixel2(55);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		qrCodeView = new ImageView(context);
		qrCodeView.setScaleType(ImageView.ScaleType.FIT_XY);
		contentLayout.addView(qrCodeView, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(60);
		tmpLayout = new LinearLayout(context);
		tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(tmpLayout, llp);
		
		// Rounded grey background for the note box at the bottom of the content.
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(0xFFF2F2F2);
		tmpLayout.setBackgroundDrawable(gd);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		llp.leftMargin = Utils.getRealPixel2(30);
		tmpTextView = new TextView(context);
		tmpTextView.setTextColor(0xFF666666);
		tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tmpTextView.setText("注：");
		tmpLayout.addView(tmpTextView, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		llp.bottomMargin = Utils.getRealPixel2(20);
		tmpTextView = new TextView(context);
		tmpTextView.setTextColor(0xFF666666);
		tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tmpTextView.setText("分享APP本身不需要流量。\n如不想将自己的流量通过热点分享，关闭4G/3G网络，或分享完毕后及时关闭此页面即可。");
		tmpLayout.addView(tmpTextView, llp);

		// Added after the scroll view, so RelativeLayout draws it on top, centred on the page.
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		// Runs before the listener is attached, so this first GONE does not reach the content
		// column.
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				// A visible tip hides the content; GONE or INVISIBLE shows it.
				contentLayout.setVisibility(visible ? GONE : VISIBLE);
			}
		});
		
		// Must follow creation of statusTips and qrCodeView, which startShare uses.
		startShare();
		savedBrightness = getBrightness();
		if (Math.abs(savedBrightness) > 0.0f) {
			setBrightness(1.0f);
		}
	}
	
	/**
	 * Assumes the page's context is an Activity; its back closes this page like the back key.
	 */
	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			((Activity)getContext()).onBackPressed();
		}
	};
	
	@Override
	public void onClose() {
		// apCreator is always set once startShare has run. fileServer stays null when the hotspot
		// failed or no APK path was found, hence the null check.
		super.onClose();
		
		if (apCreator != null)
			apCreator.closeAp(getContext());
		if (fileServer != null)
			fileServer.closeServer();
		if (Math.abs(savedBrightness) > 0.0f) {
			setBrightness(savedBrightness);
		}
	}
	/**
	 * Reads the window's current screenBrightness, which is -1.0 when the window does not override
	 * the system value. Assumes the context is an Activity.
	 */
	public float getBrightness() {
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
				.getAttributes();
		return lp.screenBrightness;
	}

	/**
	 * Changing the returned attributes alone does nothing; setAttributes applies them to the
	 * window.
	 */
	public void setBrightness(float brightness) {
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
				.getAttributes();
		lp.screenBrightness = brightness;
		((Activity) getContext()).getWindow().setAttributes(lp);
	}
	
	/**
	 * Receives true only when StatusTips becomes VISIBLE, and false for GONE or INVISIBLE.
	 */
	public static interface OnVisibleChangeListener {
		public void onVisibleChanged(boolean visible);
	}
	/**
	 * Overlay panel with an icon, a main text, a sub text and a loading view. Each show method
	 * picks which of these are visible and then shows the panel itself.
	 */
	public class StatusTips extends LinearLayout {
		/**
		 * Set only by showApOpenFail and cleared by the other show methods; a click retries only
		 * while it is true.
		 */
		boolean hasError = false;
		private TextView mainText;
		private TextView subText;
		private LoadingView loadingView;
		private ImageView iconView;
		private OnVisibleChangeListener visibleListener;
		public StatusTips(Context context) {
			super(context);
			initViews(context);
		}
		
		public StatusTips(Context context, AttributeSet attr) {
			super(context, attr);
			initViews(context);
		}
		
		private void initViews(Context context) {
			setOrientation(LinearLayout.VERTICAL);
			
			LayoutParams lp;
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			iconView = new ImageView(context);
			addView(iconView, lp);
			iconView.setImageResource(2130837760);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = Utils.getRealPixel2(20);
			mainText = new TextView(context);
			mainText.setTextColor(0xFF666666);
			mainText.setTextSize(15);
			addView(mainText, lp);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = Utils.getRealPixel2(10);
			subText = new TextView(context);
			subText.setTextColor(0xFF666666);
			subText.setTextSize(13);
			addView(subText, lp);
			
			lp = new LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
			loadingView = new LoadingView(AppSharePage.this, context);
			addView(loadingView, lp);
			loadingView.setVisibility(GONE);
			
			// The whole panel is clickable; clickListener decides whether a click triggers a
			// retry.
			this.setOnClickListener(clickListener);
		}
		
		/**
		 * Called only from clickListener, and only while hasError is true.
		 */
		OnRetryListener retryListener;

		
		public void hide() {
			setVisibility(GONE);
		}
		
		public void setOnRetryListener(OnRetryListener listener) {
			retryListener = listener;
		}
		
		public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
			visibleListener = listener;
		}

		/**
		 * Every visibility change, including hide() and each show method, notifies the listener,
		 * so the content column always follows the panel's visibility.
		 */
		@Override
		public void setVisibility(int visibility) {
			super.setVisibility(visibility);
			
			if (visibleListener != null) {
				visibleListener.onVisibleChanged(visibility == View.VISIBLE);
			}
		}

		/**
		 * Error state: the icon and main text carry the message, and the sub text is emptied but
		 * left visible.
		 */
		public void showApOpenFail() {
			hasError = true;
			String text = "无线AP开启失败，您的手机暂不支持一键APP分享";
			mainText.setText(text);

			text = "";
			subText.setText(text);
			subText.setPadding(0, 0, 0, 0);
			
			iconView.setVisibility(VISIBLE);
			mainText.setVisibility(VISIBLE);
			subText.setVisibility(VISIBLE);
			
			iconView.setImageResource(2130837760);
			
			setVisibility(VISIBLE);
			loadingView.setVisibility(GONE);
		}
		
		/**
		 * Loading state: only the spinner is visible, and the error flag is cleared.
		 */
		public void showLoading() {
			hasError = false;
			subText.setVisibility(GONE);
			iconView.setVisibility(GONE);
			mainText.setVisibility(GONE);
			
			loadingView.setVisibility(View.VISIBLE);
			setVisibility(VISIBLE);
		}
		
		/**
		 * Plain message shown in the sub text. It is not an error, so clicks on the panel do
		 * nothing.
		 */
		public void showText(String text) {
			hasError = false;
			subText.setText(text);
			subText.setPadding(0, 0, 0, 0);
			
			subText.setVisibility(VISIBLE);
			iconView.setVisibility(GONE);
			mainText.setVisibility(GONE);
			setVisibility(VISIBLE);
			
			loadingView.setVisibility(GONE);
		}

		/**
		 * Forwards the click as a retry only after showApOpenFail.
		 */
		private OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hasError && retryListener != null) {
					retryListener.onRetry();
				}
			}
		};
	}
}
