/*
 * Checks a remote endpoint for a newer web-resource package, then downloads, verifies and unpacks
 * it into the app's local web cache, reporting progress to a bound IUpdateClient. onStart
 * schedules DelayedStartTask on the main looper 10 seconds later. requestUpdateInfo posts device
 * details, parses the JSON reply into the fields and calls downloadPackage when an update applies.
 * downloadPackage and verifyPackage read those fields, so requestUpdateInfo must fill them first.
 * Both request and download end through postFinish, which hands a FinishNotifier to the main
 * thread.
 */
package com.gardenix.services.updateresource;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.utils.Utils;

import com.gardenix.utils.ZipUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新服务后台服务
 */
public class UpdateService extends Service{
	
	/**
	 * Callback into the bound client; every use checks for null, since no client may be attached.
	 */
	IUpdateClient updateClient;
	/**
	 * Returned from onBind for every bind; wraps this service instance.
	 */
	private IUpdateService.Stub binder = new UpdateServiceBinder(this);
	/**
	 * Same name is used for the downloaded file in local/cache and for its moved copy in
	 * local/temp.
	 */
	public static String fileName = "update.zip";
	private static String zipSuffix = ".zip";
	/**
	 * Name of the file that verifyPackage looks for at the top level of the extracted package.
	 */
	public static String verfyFile = "cacheConfig.json";
	/**
	 * The fields from here down are filled by requestUpdateInfo from the server JSON, except
	 * localVersion, which comes from WebResourceCache and becomes "0" when null.
	 */
	private String packageVer;
	private String packageForceUpdate;
	private String packageUrl;
	private String noWifiPackageUrl;
	private String noWifiEnterUrl;
	private String enterUrl;
	private String localVersion;
	private String isShowAppTips;
	private String appUpdateTips;
	
	/**
	 * Returns the installed versionName, or null if the package lookup fails; that null is still
	 * sent as appver.
	 */
	private String getAppVersion() {
		String version = null;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            
        } catch (PackageManager.NameNotFoundException e) {
        }
        return  version;
    }
	
	/**
	 * Does nothing unless zipFile exists; creates dstPath first, then decompresses only paths
	 * ending in ".zip". On failure it sends onLowMemory(10) to the client only when
	 * Utils.getAvailaleSize() is below 10.
	 */
	private void extractZipFile(File zipFile,String dstPath){
		if (zipFile.exists()) {
			File dstFile = new File(dstPath);
			if (!dstFile.exists()) {
				dstFile.mkdirs();
			}
			if (zipFile.getPath().endsWith(zipSuffix)) {
				try {
					ZipUtils.decompress(zipFile, dstPath);
					PLog.out("文件:"+zipFile.getPath()+"\n解压到:"+dstPath);
				} catch (Exception e) {
					if (Utils.getAvailaleSize() < 10) {
						if (updateClient!=null) {
							try {
								updateClient.onLowMemory(10);
							} catch (RemoteException e1) {
								e1.printStackTrace();
							}
						}
					}
					PLog.out("解压异常");
				}
			} else {
				PLog.out("不解压非zip文件...");
			}
		}
	}
	
	/**
	 * Streams the package to files/local/cache/update.zip, moves it to local/temp, verifies it,
	 * replaces local/webcache with its contents and notifies the client.
	 */
	private void downloadPackage(String urlStr){
		if (urlStr == null) {
			return;
		}
		URL url = null;
		InputStream is = null;
		OutputStream os = null;
		String tempPath = getFilesDir().getPath()+"/local/cache";
		try {
			url = new URL(urlStr.replaceFirst("^http://", "https://"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			File tempDir = new File(tempPath);
			if(!tempDir.exists()){
				tempDir.mkdirs();
			}
			File tempFile = new File(tempPath, fileName);
			is = conn.getInputStream();
			// A leftover file from an earlier run is removed before the new one is written.
			if(tempFile.exists()){
				tempFile.delete();
			}
			os = new FileOutputStream(tempFile);
			byte[] data = new byte[4096];
			int len = 0;
			PLog.out("onRead...");
			// Copies in 4096-byte chunks until read returns a non-positive count.
			while ((len = is.read(data)) > 0) {
				os.write(data, 0, len);
			}
			os.flush();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// A failed transfer skips verification entirely; the finally block still closes the
			// output stream.
			if(Utils.getAvailaleSize() < 10){
				if (updateClient!=null) {
					try {
						updateClient.onLowMemory(10);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				}
			}
			postFinish();
			return;
		} finally{
			try {
				if(os!=null)
					os.close();
				PLog.out("success,finish...");
			} catch (IOException e) {
				PLog.out("fail...");
			}
		}
		
		File tempFile = new File(tempPath + File.separator + fileName);
		if(tempFile.exists()){
			String extractPath = getFilesDir().getPath()+"/local/temp";
			File extractPathFile = new File(extractPath);
			if (!extractPathFile.exists()) {
				extractPathFile.mkdirs();
			}
			File descFile = new File(extractPathFile.getPath()+File.separator+fileName);
			if (descFile.exists()) {
				descFile.delete();
			}
			try {
				descFile.createNewFile();
			} catch (IOException e) {
				PLog.out("createNewFile fail");
			};
			// If the move fails, nothing is extracted and only postFinish runs.
			boolean bSuccess = tempFile.renameTo(descFile);
			PLog.out("renameTo temp "+(bSuccess?"success":"fail"));
			if (bSuccess) {
				// Only a package that passes verifyPackage replaces the web cache.
				if (verifyPackage(descFile)) {
					try {
						String cachePath = getFilesDir().getPath()+"/local/webcache";
						// The old cache is wiped before extraction so files missing from the new
						// package do not linger.
						delDir(cachePath);
					} catch (IOException e) {
						PLog.out("删除文件异常"+getFilesDir().getPath()+"/local/webcache");
					}
					extractZipFile(descFile, getFilesDir().getPath()+"/local/webcache");
					// Makes WebResourceCache reload from the freshly extracted directory.
					WebResourceCache.getInstance().updateCache(getApplicationContext());
					if (updateClient!=null) {
						try {
							// Defaults to "0" so the equals call below cannot throw when the
							// server omitted the value.
							if (isShowAppTips == null) {
								isShowAppTips = "0";
							}
							updateClient.onUpdateFinish(packageForceUpdate.equals("1"),isShowAppTips.equals("1"),appUpdateTips);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					// The zip is removed once its contents live in webcache.
					if (descFile != null && descFile.exists()) {
						descFile.delete();
					}
				} else {
					PLog.out("验证结果未通过");
				}
			}
			
		}
		// Reached after success and after every outcome except an IOException during the transfer,
		// which finishes earlier.
		postFinish();
	}
	
	/**
	 * Extracts the package into local/checkout, searches only its top level for cacheConfig.json
	 * and accepts it when the JSON has currentVer and cacheTable. Example: localVersion "3" with
	 * currentVer "4" passes; "3" against "3" passes only when packageForceUpdate is "1".
	 */
	private boolean verifyPackage(File descFile){
		String verfyPath = getFilesDir().getPath()+"/local/checkout";
		extractZipFile(descFile, verfyPath);
		File verfyDir = new File(verfyPath);
		boolean bResult = false;
		if (verfyDir.exists()) {
			File[] files = verfyDir.listFiles();
			for (File f : files) {
				if (f.getName().equals(verfyFile)) {
					// null when unreadable: the JSON parse below then fails and the package is refused
					String JSONSTR = Utils.readFileToString(f.getPath());
					try {
						JSONObject jo = new JSONObject(JSONSTR);
						if (jo.has("currentVer") && jo.has("cacheTable")) {
							PLog.out("验证json通过");
							String tempVer_A = "", tempVer_B = "";
							tempVer_A = jo.getString("currentVer");
							tempVer_B = localVersion;
							// accept a different version, or the same one when the update is forced
							if (!tempVer_B.equals(tempVer_A) || packageForceUpdate.equals("1")) {
								bResult = true;
								PLog.out("解压验证版本通过:"+tempVer_A);
							}
						} else {
							bResult = false;
						}
					} catch (Exception e) {
						bResult = false;
					}
				}
			}
		} else {
			bResult = false;
		}
		// The checkout directory is cleared whether or not verification passed.
		try {
			delDir(verfyPath);
		} catch (IOException e) {
			PLog.out("删除文件异常"+getFilesDir().getPath()+"/local/checkout");
		}
		return bResult;
	}
	
	/**
	 * The endpoint depends on Wi-Fi, and debug mode with the cache switch on overrides it with the
	 * beta endpoint.
	 */
	final void requestUpdateInfo(){
		String url = null;
		if (Utils.isWifi()) {
			url = "https://wifi.package-host.example/mobile/package/android_package.php";
		} else {
			url = "https://api.package-host.example/mobile/package/android_package.php";
		}
		
		if (Configure.getConfigInfo().boolDebugMode) {
			if (Configure.getConfigInfo().boolDebugCacheOnOff) {
				url = "https://api.package-host.example/mobile/package/beta_info.php";
			}
		}

		List<BasicNameValuePair> paramPairs = new ArrayList<BasicNameValuePair>();
		// HttpPost only builds the form-encoded body; the request itself goes through
		// HttpURLConnection below.
		HttpPost httpPost = new HttpPost(url);
		String osVersion = Build.VERSION.RELEASE;
		String appVersion = getAppVersion();
		String modeVer = Build.MODEL;
		paramPairs.add(new BasicNameValuePair("osver", osVersion));
		paramPairs.add(new BasicNameValuePair("appver", appVersion));
		paramPairs.add(new BasicNameValuePair("modelver", modeVer));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(paramPairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e2) {
			PLog.out(" post UnsupportedEncodingException ** ");
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Writes the osver, appver and modelver form body; getResponseCode then sends the
			// request.
			httpPost.getEntity().writeTo(conn.getOutputStream());
			if (conn.getResponseCode() == HttpStatus.SC_OK) {
				// Read before parsing so the version comparison below uses the current cache
				// state.
				localVersion =  WebResourceCache.getInstance().getPackageVersion(getApplicationContext());
				String strResult = EntityUtils.toString(new InputStreamEntity(conn.getInputStream(), -1), HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(strResult);
					// Keys are read in order; a missing key throws JSONException, which leaves the
					// remaining fields unchanged and skips onConfigUpdate.
					packageVer = jsonObject.getString("packageVer");
					packageForceUpdate = jsonObject.getString("packageForceUpdate");
					packageUrl = jsonObject.getString("packageUrl");
					noWifiPackageUrl = jsonObject.getString("no_wifi_packageUrl");
					enterUrl = jsonObject.getString("enterUrl");
					noWifiEnterUrl = jsonObject.getString("no_wifi_enterUrl");
					isShowAppTips = jsonObject.getString("isShowAppTips");
					appUpdateTips = jsonObject.getString("appUpdateTips");
					if(updateClient!=null){
						try {
							updateClient.onConfigUpdate(noWifiEnterUrl, enterUrl);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					PLog.out("JSONException : 解析json异常");
				}
				
				if (localVersion == null) {
					localVersion = "0";
				}
				PLog.out("本地版本:" + localVersion);
				
				// A forced flag or any version difference triggers a download. Example: local "0"
				// and server "5" downloads packageUrl on Wi-Fi, otherwise noWifiPackageUrl. Wi-Fi
				// is checked again here, so it can differ from the endpoint choice.
				if (packageVer != null && (packageForceUpdate.equals("1") || !localVersion.equals(packageVer))) {
					if (Utils.isWifi()) {
						PLog.out("有版本更新 :" + packageVer+"  "+packageUrl);
						downloadPackage(packageUrl);
					} else {
						PLog.out("有版本更新 :" + noWifiPackageUrl+"  "+noWifiPackageUrl);
						downloadPackage(noWifiPackageUrl);
					}
				}
				// A null packageVer means the reply could not be parsed.
				if (packageVer != null && localVersion.equals(packageVer)) {
					PLog.out("已是最新版本:" + packageVer);
					postFinish();
				} else if (packageVer == null) {
					PLog.out("获取版本失败..");
				}
				PLog.out("enterUrl:" + enterUrl);
				PLog.out("no_wifi_enterUrl:" + noWifiEnterUrl);
				PLog.out("版本:" + packageVer);
				PLog.out("强制更新:" + packageForceUpdate);
				PLog.out("wifi更新包路径:" + packageUrl);
				PLog.out("no_wifi更新包路径:" +noWifiPackageUrl);
				PLog.out("是否提示更新:" +isShowAppTips);
			} else {
				PLog.out("", "HttpGet方式请求异常  :" + conn.getResponseCode());
				postFinish();
			}
			
		} catch (ClientProtocolException e) {
			postFinish();
		} catch (IOException e) {
			postFinish();
		}
	}
	
	/**
	 * The notifier always runs on the main thread, whatever thread calls this.
	 */
	final void postFinish(){
		new Handler(Looper.getMainLooper()).post(new FinishNotifier(this));
	}
	
	/**
	 * Deletes the directory only when it is already empty; otherwise it deletes its contents and
	 * the top directory remains. Subdirectories are emptied recursively, then deleted. Example:
	 * webcache holding a.js and img/b.png ends up as an empty webcache.
	 */
	public void delDir(String dirPath) throws IOException{
		File dir = new File(dirPath);
		if (!dir.exists() || !dir.isDirectory()) 
			return; 
		if (dir.listFiles().length==0) {
			dir.delete();
		} else {
			for (File file : dir.listFiles())  
			{  
				if(file.isDirectory())
					delDir(file.getAbsolutePath());
				file.delete();  
			}
		}
	}
	@Override
	public IBinder onBind(Intent arg0) {
		PLog.out("UpdateService onBind");
		return binder;
	}

	/**
	 * Failures while loading Configure are swallowed, so requestUpdateInfo reads whatever
	 * configuration state exists.
	 */
	@Override
	public void onCreate() {
		PLog.out("UpdateService onCreate");
		try {
			Configure.readConfig(getApplicationContext());
		} catch (Exception e1) {
		}
		super.onCreate();
	}

	/**
	 * Kills this service's own process before the superclass cleanup runs.
	 */
	@Override
	public void onDestroy() {
		PLog.out("服务停止..");
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		PLog.out("UpdateService onStart");
		// Defers the start task by 10000 ms, which is 10 seconds, on the main looper.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedStartTask(this),10000);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PLog.out("解绑服务..");
		return super.onUnbind(intent);
	}
	
	
}
