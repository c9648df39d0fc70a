/*
 * Serves locally stored copies of web resources to a WebView by mapping request URLs to files. A
 * cacheConfig.json supplies a version string and a table of URL-to-filename entries; the copy
 * under the app's files directory (appdata/webcache) is tried first, and the webcache folder in
 * assets is used only when that yields no entries. The shared map and a flag recording which
 * source filled it are used together by lookups, so each response is read from the same source its
 * table came from. Loading happens lazily on the first lookup or version query, and updateCache
 * discards both and reloads.
 */
package cn.garmevio.WebViewBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.gardenix.Yue.PLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebResourceCache   {
	
	private static WebResourceCache sInstance;
	/**
	 * Keys are URLs without query or fragment; values are absolute file paths or asset-relative
	 * paths. An empty map means nothing is loaded yet, so every lookup retries loading.
	 */
	private HashMap mWebResourceCache = new HashMap();
	/**
	 * Chooses between AssetManager and FileInputStream when a cached entry is opened.
	 */
	private boolean mIsFromAsset = false;
	private String mPackageVersion = null;

	private WebResourceCache(){
		
	}
	
	private void addResourceCache(String url, String filename){
		mWebResourceCache.put(url, filename);
	}
	
	
	public static WebResourceCache getInstance(){
		if(sInstance == null){
			sInstance = new WebResourceCache();
		}
		return sInstance;
	}
	
	/**
	 * Succeeds only when cacheTable exists and the map ends up non-empty; filenames get the
	 * "webcache/" prefix because asset paths are relative to the assets root.
	 */
	private boolean readCacheFromAsset(Context context){
		boolean succ = true;
		AssetManager assetManager = context.getAssets();
		try {
			InputStream is = assetManager.open("webcache/" + "cacheConfig.json");
			byte[] buf = streamToBytes(is);
			is.close();
			String txt = new String(buf); 
			JSONObject jdata = new JSONObject(txt);
			if(jdata.has("currentVer")){
				mPackageVersion  = jdata.getString("currentVer");
			}
			//cacheTable
			if(jdata.has("cacheTable")){
				JSONObject table = jdata.getJSONObject("cacheTable");
				JSONArray keyNames = table.names();
				if(keyNames != null){
					for(int i = 0; i < keyNames.length(); i++){
						String key = keyNames.getString(i);
						addResourceCache(key, "webcache/" + table.getString(key));
					}
				}
				
				if(mWebResourceCache.size() > 0)
					mIsFromAsset = true;
				else return false;
			}else return false;
		} catch (Exception e) {
			if(e != null)
				PLog.out("" +e.getMessage());
			return false;
		}
		return succ;
	}
	
	private boolean readCacheFromFile(Context context){
		boolean succ = false;
		String folder = context.getFilesDir().getPath() + "/appdata/webcache";
		String filepath = folder + "/cacheConfig.json";
		if(new File(filepath).exists()){
			try{
				FileInputStream is = new FileInputStream(filepath);
				byte[] buf = streamToBytes(is);
				is.close();
				String txt = new String(buf); 
				JSONObject jdata = new JSONObject(txt);
				if(jdata.has("currentVer")){
					mPackageVersion  = jdata.getString("currentVer");
				}
				//cacheTable
				if(jdata.has("cacheTable")){
					JSONObject table = jdata.getJSONObject("cacheTable");
					JSONArray keyNames = table.names();
					if(keyNames != null){
						for(int i = 0; i < keyNames.length(); i++){
							String key = keyNames.getString(i);
							String filename = folder + "/" + table.getString(key);
							// Keeps only entries that resolve inside the cache folder, e.g.
							// "../x.js" resolves to appdata/x.js and is dropped; the trailing "/"
							// stops a sibling such as "webcache2" from matching the prefix.
							if(new File(filename).getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + "/"))
								addResourceCache(key, filename);
						}
					}
				}
				
				// With no surviving entries this returns false, so the caller falls back to
				// assets.
				if(mWebResourceCache.size() > 0){
					mIsFromAsset = false;
					succ = true;
				}
			}catch(Exception e){
				
			}
		}
		return succ;
	}
	
	/**
	 * Copies in 10 KB chunks until read returns 0 or -1; returns null if reading throws before the
	 * array is built.
	 */
	private byte[] streamToBytes(InputStream src){
		byte[] buffer = null;
		byte[] buf = new byte[1024*10];
		ByteArrayOutputStream bos = null;  
        try 
        {  
            bos = new ByteArrayOutputStream();  
            int n = 0;  
            while( (n = src.read(buf)) > 0 )
            	bos.write(buf, 0, n);   
            buffer = bos.toByteArray();  
        } catch (Exception e)
        {  
        	
        }finally
        {  
            if(bos != null)   
            	try
            	{
            		bos.close();  
            	}catch (Exception e)
            	{
            		
            	}
        }  
        return buffer;
	}
	
	
	public String getPackageVersion(Context context){
		// Reloads only while the version is null, so configs lacking currentVer are reread on
		// every call.
		if(mPackageVersion == null ){
			if(!readCacheFromFile(context)){
				readCacheFromAsset(context);
			}
		}
		return mPackageVersion;
	}
	
	@SuppressLint("NewApi")
	public WebResourceResponse getWebResourceResponse(Context context, String url){
		if(mWebResourceCache.size() == 0){
			if(!readCacheFromFile(context)){
				readCacheFromAsset(context);
			}
		}
		int index = url.indexOf('?');
		if(index != -1){
			url = url.substring(0, index);
		}
		index = url.indexOf('#');
		if(index != -1){
			url = url.substring(0, index);
		}
		String filename = (String)mWebResourceCache.get(url);
		if(filename != null){
			try {
				byte[] buffer = null;
				InputStream is = null;
				if(!mIsFromAsset){
					is = new FileInputStream(filename);
					buffer = streamToBytes(is);
					is.close();
				}else{
					AssetManager assetManager = context.getAssets();
					is = assetManager.open(filename);
					buffer = streamToBytes(is);
					is.close();
				}
		        ByteArrayInputStream bis = new  ByteArrayInputStream(buffer);  
				// The MIME type comes from the extension, with HTML declared as gbk and the rest
				// as UTF-8; other extensions and read failures fall through to the null return.
				if(filename.endsWith(".css")){
					return new WebResourceResponse("text/css", "UTF-8", bis);
				}else if(filename.endsWith(".js")){
					return new WebResourceResponse("application/x-javascript", "UTF-8", bis);
				}else if(filename.endsWith(".html")){
					return new WebResourceResponse("text/html", "gbk", bis);
				}else if(filename.endsWith(".png")){
					return new WebResourceResponse("image/png", "UTF-8", bis);
				}else if(filename.endsWith(".gif")){
					return new WebResourceResponse("image/gif", "UTF-8", bis);
				}else if(filename.endsWith(".jpg")){
					return new WebResourceResponse("image/jpeg", "UTF-8", bis);
				}
			} catch (Exception e) {
				
			}
		}
		PLog.out("nocache:" + url);
		return null;
	}
	
	public void updateCache(Context context){
		// Clearing both fields before reloading keeps entries from the old config out of the new
		// table; if both sources fail the map stays empty and the next lookup tries again.
		mPackageVersion = null;
		mWebResourceCache.clear();
		if(!readCacheFromFile(context)){
			readCacheFromAsset(context);
		}
	}
}
