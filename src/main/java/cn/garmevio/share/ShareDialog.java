/*
 * A full-screen share page that dims the screen, pins a ShareMaskView to the bottom and keeps a
 * centred loading banner hidden until needed. It holds the share content from setShareParams and
 * the JavaScript callback settings from setJsCallbackParams. Sharing to Sina sends shareText with
 * an image path, and sharing to WeChat sends a bitmap with the link, description and title, both
 * through the ShareCore singleton. The ShareCore singleton is state shared with other code: each
 * share installs a new send listener on it, onActivityResult_2 forwards results to it, and onClose
 * removes the listener.
 */
package cn.garmevio.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShareDialog extends BasePage{

	ShareMaskView maskView;
	ShareDialogView dialogView;
	Dialog dialog;
	String shareTitle;
	String shareSubtitle;
	String shareDesc;
	String shareImageUrl;
	String shareLink;
	private String shareText, jsCallbackName, sourceId;
	private LinearLayout loadingLayout;

	private static final String TONGJI_PID = "1220054";
	private static final String TONGJI_MID = "122OT04002";
	Context context;

	TextView titleView;

	String userId;

	public void setUserId(String id) {
		userId = id;
	}

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
		initViews(this.context);

		// Statistics identifiers are attached to the base page only after the views have been
		// built.
		TongjiModeInfo info = new TongjiModeInfo();
		info.pid = TONGJI_PID;
		info.mid = TONGJI_MID;
		setTongJiInfo(info);

	}

	/**
	 * Returns null when there is no path or the target size is below 1. Otherwise compressImage
	 * may still return the original path unchanged.
	 */
	private String getCompressedPath(String filePath, int reqWidthHeightDp) {
		if (filePath != null && reqWidthHeightDp >= 1) {
			return compressImage(filePath, reqWidthHeightDp);
		}

		return null;
	}

	private void initViews(Context context) {

		// ARGB 0x66000000 is black at alpha 102/255, about 40 percent, so the page underneath
		// stays visible.
		setBackgroundColor(0x66000000);

		// The mask fills the full width and sits at the bottom of the page, with its height taken
		// from its content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		maskView = new ShareMaskView(ShareDialog.this, context);
		addView(maskView, params);

		// The banner is 120 scaled pixels tall and centred. It starts GONE and only
		// setLoadingVisible changes that.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingLayout = new LinearLayout(context);
		loadingLayout.setBackgroundColor(Color.GRAY);
		loadingLayout.setVisibility(GONE);
		addView(loadingLayout, params);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
		params2.leftMargin = Utils.getRealPixel2(20);
		params2.gravity = Gravity.CENTER_VERTICAL;
		ProgressBar progressBar = new ProgressBar(context);
		loadingLayout.addView(progressBar, params2);

		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = Utils.getRealPixel2(20);
		params2.rightMargin = Utils.getRealPixel2(20);
		params2.gravity = Gravity.CENTER_VERTICAL;
		TextView loadingTV = new TextView(context);
		loadingTV.setTextColor(Color.WHITE);
		loadingTV.setText("正在分享，请稍候...");
		loadingLayout.addView(loadingTV, params2);

	}

	/**
	 * Each call builds a new ShareDialogView and Dialog and overwrites the dialogView and dialog
	 * fields. The content is 560 scaled pixels wide.
	 */
	private void showShareDialog(Context context, String url) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(560), RelativeLayout.LayoutParams.WRAP_CONTENT);
		dialogView = new ShareDialogView(ShareDialog.this, context);
		dialogView.setUrl(url);
		dialog = new Dialog(context, R.style.yue_dialog_style1);
		dialog.setContentView(dialogView, params);
		dialog.setCanceledOnTouchOutside(true);// 设置外部触摸消失
		dialog.show();

	}

	private void shareToSina(String imgurl) {
		ShareCore mShareCore = ShareCore.getInstance(context);
		mShareCore.setOnSendListener(new MessageReceiveListener(this));
		mShareCore.shareToSina(shareText, imgurl);
	}

	/**
	 * The JavaScript callback fires only when a callback name has been set, and share_link is left
	 * out when link is null. The background ShareReportTask starts in every case.
	 */
	final void reportShare(String platform, String link, String img) {
		if (jsCallbackName != null) {

			HashMap<String, String> params = new HashMap<String, String>();

			params.put("user_id", Configure.getLoginUid());
			params.put("soure_id", sourceId);
			params.put("share_type", platform);
			if (link != null) {
				params.put("share_link", link);
			}
			YuePai.main.callJs(jsCallbackName, params);

		}

		Thread thread = new Thread(new ShareReportTask(this, platform, img, link));
		thread.start();
	}

	/**
	 * The loading banner is shown before the ShareLoadTask thread starts, and long_flag is passed
	 * to that task unchanged.
	 */
	private void startShareTask(boolean long_flag) {
		setLoadingVisible(true);
		Thread shareThread = new Thread(new ShareLoadTask(this, long_flag));
		shareThread.start();

	}

	private void shareToWx(boolean isFriend, Bitmap bmp) {
		ShareCore mShareCore = ShareCore.getInstance(context);
		mShareCore.setOnSendListener(new ItemLongClickListener(this, isFriend));
		mShareCore.shareUrlToWx(bmp, shareLink, shareDesc, shareTitle, isFriend);
	}

	/**
	 * The file name is a yyyyMMddHHmmss timestamp, an underscore and a random integer from 0 to
	 * 99999, for example <timestamp>_4821.jpg in the imageCahe folder. The folder is created first
	 * if it is missing.
	 */
	private String createCachePath(String filePath) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String path = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";

		File cache_dir = new File(path);
		if (!cache_dir.exists()) {
			cache_dir.mkdirs();
		}

		String filename = dateFormat.format(new Date()) + "_" + (int) (Math.random() * 100000);
		filename = filename.replaceAll(" ", "_");
		filename = filename.replaceAll(":", "_");
		File file = new File(filename);
		filename = path + "/" + file.getName() + ".jpg";

		return filename;
	}

	/**
	 * The first decode only reads bounds, so no pixels are loaded. The image is re-encoded only
	 * when a side is larger than the limit or the JPEG has a rotation. For example, a 1200x800
	 * unrotated file with a limit of 640 is decoded, scaled and written again.
	 */
	private String compressImage(String filePath, int reqWidthHeightDp) {
		String path = "";

		int degree = Utils.getJpgRotation(filePath);
		// A rotation of 360 becomes 0, so on its own it does not trigger re-encoding.
		degree %= 360;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth > reqWidthHeightDp || options.outHeight > reqWidthHeightDp || degree != 0) {

			bitmap = Utils.decodeFile(filePath, reqWidthHeightDp);
			if (bitmap != null) {

				path = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";
				File cache_dir = new File(path);
				if (!cache_dir.exists()) {
					cache_dir.mkdirs();
				}
				bitmap = Utils.scaleBitmap(bitmap, reqWidthHeightDp);
				System.gc();

				// The output reuses the source file name, including its leading slash, inside the
				// cache folder.
				path = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe" + filePath.substring(filePath.lastIndexOf('/'));

				try {
					FileOutputStream fos = new FileOutputStream(path);
					// The image is written as JPEG at quality 90. filePath is replaced only after
					// the write succeeds, so a failed decode or write returns the original path.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.close();

					filePath = path;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return filePath;
	}

	private void setLoadingVisible(boolean show) {
		// The null check allows calls before initViews has created the banner.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(show ? VISIBLE : GONE);
		}
	}

	@Override public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Activity results are forwarded to the ShareCore singleton, and the method still returns
	 * false.
	 */
	@Override public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		ShareCore.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
		return false;
	}

	@Override public boolean onBack() {
		return false;
	}

	@Override public void onClose() {
		// Removing the listener stops ShareCore from holding a listener tied to this page after it
		// closes.
		ShareCore.getInstance(context).setOnSendListener(null);
	}

	@Override public boolean onDestroy() {
		return false;
	}

	@Override public boolean onPause() {
		return false;
	}

	@Override public void onRestore() {

	}

	@Override public boolean onResume() {
		return false;
	}

	@Override public boolean onStart() {
		// onStart is the only lifecycle hook here that also calls the base implementation.
		super.onStart();

		return false;
	}

	@Override public boolean onStop() {
		return false;
	}

	public void setJsCallbackParams(String jsCallbackName, String sourceId) {
		this.jsCallbackName = jsCallbackName;
		this.sourceId = sourceId;

	}

	/**
	 * The parameter order is not the field order, because shareText comes before the image URL.
	 * These fields are read when a share runs, so this method must be called before sharing. No
	 * null checks are made.
	 */
	public void setShareParams(String shareTitle, String shareDesc, String shareText, String shareImgUrl, String shareLink, String shareSubtitle) {
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.shareImageUrl = shareImgUrl;
		this.shareLink = shareLink;
		this.shareText = shareText;
		this.shareSubtitle = shareSubtitle;
	}
}
