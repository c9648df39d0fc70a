package com.gardenix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.DeviceIdentify;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * Screen metrics, drawable builders and small system helpers shared by every page.
 * All fields stay 0 or null until init is called. Pixel helpers return 0 before then.
 */
public class Utils {

	public static int sCount = 0;
	public static ActivityManager sActivityManager = null;
	public static int sScreenW = 0;
	public static int sScreenH = 0;
	public static float sDensity = 0f;
	public static float sDensityDpi = 0f;

	// 默认以720x1280分辨率为基准所得px值
	public static int sRelativeScreenW = 720;
	public static int sRelativeScreenH = 1280;

	/** Result code of a finished load that succeeded. */
	public static final int RET_SUCCESS = 0;
	/** getNetWorkStatus result when no network is connected. */
	public static final int NETWORK_STATUS_UNAVAIABLE = -1;
	/** Name under which the visitor home page answer is cached. */
	public static final String VISITOR_INDEX_INTERFACE = "visitor_index";

	/** Application context kept by init, for the helpers that take no context. */
	private static Context sContext = null;
	private static Handler sMainHandler = new Handler(Looper.getMainLooper());

	public static void init(final Activity activity) {

		// 分辨率信息
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int height = display.getHeight();
		int width = display.getWidth();

		// Short and long sides are stored rather than width and height, so the values do not
		// depend on orientation at init time.
		sScreenW = (width < height ? width : height);
		sScreenH = (width >= height ? width : height);
		sDensity = dm.density;
		sDensityDpi = dm.densityDpi;
		sActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		sContext = activity.getApplicationContext();
	}

	public static int getRealPixel(int dp) {

		// Assumes the dp values were designed at density 2: at density 3, 10 gives 15. A 1 that
		// rounds down to 0 is raised to 1 so hairlines stay visible.
		int ret = (int)(sDensity * dp / 2f);
		if (dp == 1 && ret == 0) {
			ret = 1;
		}
		return ret;
	}

	public static int getRealPixel2(int dp) {

		// Scales against a 720 px short side using integer division. With sScreenW 1080, 30 gives
		// 45. Only 1 is protected from rounding to 0.
		int ret = sScreenW * dp / sRelativeScreenW;
		if (dp == 1 && ret == 0) {
			ret = 1;
		}
		return ret;
	}

	/**
	 * Like getRealPixel2, but scales against a 1280 px long side, for vertical distances.
	 */
	public static int getRealPixel_h(int dp) {
		int ret = sScreenH * dp / sRelativeScreenH;
		if (dp == 1 && ret == 0) {
			ret = 1;
		}
		return ret;
	}

	public static int getScreenH() {

		return sScreenH;
	}

	public static int getScreenW() {

		return sScreenW;
	}

	public static String getImei(Context context) {
		return DeviceIdentify.IMEI(context);
	}

	public static String get_machine_imei(Context context) {
		return DeviceIdentify.IMEI(context);
	}

	public static String get_machine_imei() {
		return DeviceIdentify.IMEI(sContext);
	}

	/*************************************** drawables *****************************************/

	/**
	 * Normal look, and the pressed look while pressed or selected.
	 */
	public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] {android.R.attr.state_pressed}, pressed);
		bg.addState(new int[] {android.R.attr.state_selected}, pressed);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed) {
		return newSelector(normal, pressed);
	}

	/**
	 * The ids may name drawables or colours.
	 */
	public static StateListDrawable newSelector(Context context, int normalId, int pressedId) {
		Drawable normal = context.getResources().getDrawable(normalId);
		Drawable pressed = context.getResources().getDrawable(pressedId);
		return newSelector(normal, pressed);
	}

	/**
	 * Any of the drawables may be null; that state then falls through to the next one.
	 */
	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed,
			Drawable focused, Drawable unable) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
		bg.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
		bg.addState(new int[] {android.R.attr.state_enabled}, normal);
		bg.addState(new int[] {android.R.attr.state_focused}, focused);
		bg.addState(new int[] {android.R.attr.state_window_focused}, unable);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	/**
	 * Text colour: pressed while pressed, selected or focused, normal otherwise.
	 */
	public static ColorStateList createColorStateList(int normal, int pressed) {
		int[][] states = new int[][] {
				{android.R.attr.state_pressed},
				{android.R.attr.state_selected},
				{android.R.attr.state_focused},
				{}
		};
		int[] colors = new int[] {pressed, pressed, pressed, normal};
		return new ColorStateList(states, colors);
	}

	/**
	 * A filled rounded rectangle.
	 */
	public static GradientDrawable getGradientDrawable(int color, int radius) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(radius);
		return gd;
	}

	/**
	 * A filled rounded rectangle with a border.
	 */
	public static GradientDrawable getGradientDrawable(int color, int radius, int strokeWidth, int strokeColor) {
		GradientDrawable gd = getGradientDrawable(color, radius);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	/**
	 * A filled rectangle with its own radius per corner, clockwise from the top left.
	 */
	public static GradientDrawable getGradientDrawable(int color, float topLeft, float topRight,
			float bottomRight, float bottomLeft) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight,
				bottomRight, bottomRight, bottomLeft, bottomLeft});
		return gd;
	}

	/*************************************** network *******************************************/

	public static boolean isWifi() {
		if (sContext == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/**
	 * The ConnectivityManager type of the connected network, or NETWORK_STATUS_UNAVAIABLE.
	 */
	public static int getNetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return NETWORK_STATUS_UNAVAIABLE;
		}
		return info.getType();
	}

	/*************************************** storage *******************************************/

	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Free bytes on the sdcard.
	 */
	public static long getSdcardAvaiableSize() {
		try {
			StatFs stat = new StatFs(getSdcardPath());
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Free space on the sdcard in MB.
	 */
	public static long getAvailaleSize() {
		return getSdcardAvaiableSize() / (1024 * 1024);
	}

	/**
	 * The chat database folder of one user.
	 */
	public static String buildDbDir(String uid) {
		return getSdcardPath() + "/YueYue/appdata/user" + "/" + uid;
	}

	/**
	 * The folders holding chat images and sounds.
	 */
	public static String[] getCacheDir(Context context) {
		return Configure.chatCacheDirs;
	}

	/**
	 * Empties every folder in the list; the folders themselves stay.
	 */
	public static void clearCache(String[] dirs) {
		if (dirs == null) {
			return;
		}
		for (String dir : dirs) {
			if (dir == null) {
				continue;
			}
			File[] files = new File(dir).listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFiles(f.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFiles(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFiles(f.getAbsolutePath());
				}
			}
		}
		file.delete();
	}

	/**
	 * Moves a file or folder; when a rename is not possible the content is copied and the source
	 * deleted.
	 */
	public static boolean fileMove(String src, String dst) {
		File srcFile = new File(src);
		if (!srcFile.exists()) {
			return false;
		}
		File dstFile = new File(dst);
		if (dstFile.getParentFile() != null) {
			dstFile.getParentFile().mkdirs();
		}
		if (srcFile.renameTo(dstFile)) {
			return true;
		}
		if (!copyFiles(srcFile, dstFile)) {
			return false;
		}
		deleteFiles(src);
		return true;
	}

	private static boolean copyFiles(File src, File dst) {
		if (src.isDirectory()) {
			dst.mkdirs();
			File[] files = src.listFiles();
			if (files != null) {
				for (File f : files) {
					if (!copyFiles(f, new File(dst, f.getName()))) {
						return false;
					}
				}
			}
			return true;
		}
		try {
			InputStream in = new FileInputStream(src);
			FileOutputStream out = new FileOutputStream(dst);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The whole file as UTF-8 text, or null when it cannot be read.
	 */
	public static String readFileToString(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Lets the media store index a newly written file, so galleries show it.
	 */
	public static void fileScan(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
	}

	/*************************************** app and system ************************************/

	/**
	 * The versionName of this package, e.g. "4.3.20_beta".
	 */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The versionName without the part from the first '_' on, e.g. "4.3.20".
	 */
	public static String getAppVersionNoSuffix(Context context) {
		String version = getAppVersion(context);
		if (version != null) {
			int index = version.indexOf('_');
			if (index != -1) {
				version = version.substring(0, index);
			}
		}
		return version;
	}

	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Whether a service of this class name is running.
	 */
	public static boolean checkService(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service != null && info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Calls the number at once, without the dialer asking first.
	 */
	public static void callNumberDirect(Context context, String number) {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the public method of that name on obj.
	 */
	public static Object callMethod(Object obj, String method, Object... params) {
		return Reflect.callMethod(obj, method, params);
	}

	/**
	 * Flips developer mode (type 0) or version debugging (type 1), saves and tells the user.
	 */
	public static void toggleDeburMode(Context context, int type) {
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		String msg;
		if (type == 1) {
			configInfo.boolDebugAppVer = !configInfo.boolDebugAppVer;
			msg = configInfo.boolDebugAppVer ? "已开启版本调试模式" : "已关闭版本调试模式";
		} else {
			configInfo.boolDebugMode = !configInfo.boolDebugMode;
			msg = configInfo.boolDebugMode ? "已启用开发者模式" : "已关闭开发者模式";
		}
		Configure.saveConfig(context);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toggleDeburMode(Context context) {
		toggleDeburMode(context, 0);
	}

	/*************************************** statistics ****************************************/

	public static void onEvent(Context context, String eventId) {
		ThirdPartyStat.onEvent(context, eventId, "");
	}

	public static void switchRoleStat230(String statId) {
		TongJi.add_using_id_count(statId);
	}

	/**
	 * Reports an action on a page; the value, when given, follows the action after a '|'.
	 */
	public static void addPageMessage(String pid, String action, String value, boolean now) {
		TongjiModeInfo info = new TongjiModeInfo();
		info.pid = pid;
		info.rm = (value != null ? action + "|" + value : action);
		TongJi.addTongjiMode(info);
	}

	/**
	 * Reports an action on a module.
	 */
	public static void addMidMessage(String mid, String action, String value, boolean now) {
		TongjiModeInfo info = new TongjiModeInfo();
		info.mid = mid;
		info.rm = (value != null ? action + "|" + value : action);
		TongJi.addTongjiMode(info);
	}

	public static void addPageViewMessage(String pid, String action) {
		addPageMessage(pid, action, null, false);
	}

	/*************************************** messages and input ********************************/

	/**
	 * A dialog with the message and a confirm button, shown on the UI thread.
	 */
	public static void msgBox(Context context, String msg) {
		sMainHandler.post(new MessageDialogTask(context, msg));
	}

	public static void showToast(final Context context, final String msg) {
		final Context ctx = (context != null ? context : sContext);
		if (ctx == null || msg == null) {
			return;
		}
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(final Context context, final int duration, final int resId) {
		final Context ctx = (context != null ? context : sContext);
		if (ctx == null) {
			return;
		}
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, resId, duration).show();
			}
		});
	}

	public static void showToast(final String msg, final int duration) {
		if (sContext == null || msg == null) {
			return;
		}
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sContext, msg, duration).show();
			}
		});
	}

	/**
	 * Shows the server's message, or the given string resource when there is none.
	 */
	public static void showRequestError(int resId, String msg) {
		if (msg != null && msg.length() > 0) {
			showToast(msg, Toast.LENGTH_SHORT);
		} else {
			showToast(null, Toast.LENGTH_SHORT, resId);
		}
	}

	public static void hideInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		hideInputMethod(view);
	}

	public static void hideInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void HidenSoftInput(Context context) {
		if (context instanceof Activity) {
			hideInput((Activity) context);
		}
	}

	/**
	 * Focuses the view and opens the keyboard for it.
	 */
	public static void showInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showInput(Activity activity, View view) {
		showInput(view);
	}

	/*************************************** threads *******************************************/

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from a worker thread: waits while the view or one of its parents is running an
	 * animation (a page sliding in), at most one second, so loading does not stutter it.
	 */
	public static void waitAnimation(View view) {
		long end = System.currentTimeMillis() + 1000;
		while (isAnimating(view) && System.currentTimeMillis() < end) {
			sleep(50);
		}
	}

	private static boolean isAnimating(View view) {
		Object v = view;
		while (v instanceof View) {
			Animation animation = ((View) v).getAnimation();
			if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
				return true;
			}
			ViewParent parent = ((View) v).getParent();
			v = parent;
		}
		return false;
	}

	/*************************************** text and images ***********************************/

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5sum(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Integer.toHexString((b >> 4) & 0xf));
				sb.append(Integer.toHexString(b & 0xf));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The largest side a photo is uploaded with: the long side of the screen.
	 */
	public static int getMaxOutputPhotoSize() {
		return sScreenH;
	}

	/**
	 * Scales so the longer side becomes size, keeping the aspect ratio.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
		if (bitmap == null || size <= 0) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int desW;
		int desH;
		if (w >= h) {
			desW = size;
			desH = (int) ((long) h * size / w);
		} else {
			desH = size;
			desW = (int) ((long) w * size / h);
		}
		if (desW < 1) {
			desW = 1;
		}
		if (desH < 1) {
			desH = 1;
		}
		return Bitmap.createScaledBitmap(bitmap, desW, desH, true);
	}

	/**
	 * Decodes with the largest power-of-two sample factor that keeps the longer side at least
	 * size, so the result may still need scaleBitmap.
	 */
	public static Bitmap decodeFile(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int max = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		if (size > 0) {
			while (max / (sample * 2) >= size) {
				sample *= 2;
			}
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The clockwise rotation in degrees that the JPEG's EXIF orientation asks for.
	 */
	public static int getJpgRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Writes the bitmap as a JPEG into the temp folder and returns its path, or null on failure.
	 */
	public static String saveTempImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(getSdcardPath() + "/YueYue/appdata/temp");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok ? path : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
