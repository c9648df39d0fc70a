package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;

import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebResourceCache {
	private static WebResourceCache instance;
	private WebResourceCache() {
		
	}
	public static WebResourceCache getInstance() {
		if (instance == null) {
			instance = new WebResourceCache();
		}
		return instance;
	}
	private String detectCharset(String path) throws IOException {
		FileInputStream is = new FileInputStream(path);
		int first = is.read(); 
		int second = is.read(); 
		int bom = (first << 8) + (second); 
		is.close();
		switch (bom){
		case (0xfffe): return ("Unicode");//UTF-16LE
		case (0xfeff): return ("UTF-16BE");
		case (0xefbb): return ("UTF-8");
		default : return ("GBK");
		}
	}
	@SuppressLint("NewApi")
	public WebResourceResponse getWebResourceResponse(Context context, String url) {
		int sep1 = url.indexOf('?');
		if (sep1 != -1) {
			url = url.substring(0, sep1);
		}
		sep1 = url.indexOf('#');
		if (sep1 != -1) {
			url = url.substring(0, sep1);
		}
		String path = null;
		int sep = url.lastIndexOf('/');
		if (sep != -1) {
			path = url.substring(sep);
			path = Utils.getSdcardPath() + "/YueYue/appdata/webcache" + path;
		}
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				PLog.out("hwq", "hit url:" + url);
				try {
					FileInputStream input = new FileInputStream(path);
					byte[] data = readBytes(input);
					input.close();
					String charset = detectCharset(path);
					if (data != null) {
						ByteArrayInputStream stream = new ByteArrayInputStream(data);
						if (path.endsWith(".css")) {
							return new WebResourceResponse("text/css", charset, stream);
						} else if (path.endsWith(".js")) {
							return new WebResourceResponse("application/x-javascript", charset, stream);
						} else if (path.endsWith(".html")) {
							return new WebResourceResponse("text/html", charset, stream);
						} else if (path.endsWith(".png")) {
							return new WebResourceResponse("image/png", charset, stream);
						} else if (path.endsWith(".gif")) {
							return new WebResourceResponse("image/gif", charset, stream);
						} else if (path.endsWith(".jpg")) {
							return new WebResourceResponse("image/jpeg", charset, stream);
						}
					}
				} catch (Exception e) {
					
				}
			}
			return null;
		}
		return null;
	}
	private byte[] readBytes(InputStream inputStream){
		byte[] buffer = new byte[10240]; 
		int len = 0; 
		ByteArrayOutputStream bos = null; 
		try { 
			bos = new ByteArrayOutputStream(); 
			while ((len = inputStream.read(buffer)) > 0) { 
				bos.write(buffer, 0, len); 
			} 
			return bos.toByteArray();
		} catch (Exception e) { 
		} finally{ 
			try{ 
				if(bos!=null) bos.close(); 
			}catch(Exception e){ 
			} 
		} 
		return null;
	}
}
