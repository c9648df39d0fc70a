/*
 * Debug logging gated by a static enabled flag that starts false, so the console and file methods
 * do nothing unless it is changed. The log file is mirrored in a memory buffer. The first access
 * loads the existing file once, or deletes it when it is too large. Each logToFile call appends
 * the message plus a blank line and rewrites the whole file from the buffer.
 */
package com.gardenix.Yue;

import android.util.Log;

import com.gardenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PLog {
	private static boolean enabled = false;
	/**
	 * Set before the load is tried, so a failed read is not retried on later calls.
	 */
	private static boolean logLoaded = false;
	/**
	 * Shared by both file methods; holds the loaded file contents followed by every message logged
	 * since.
	 */
	private static StringBuffer logBuffer = new StringBuffer();
	
	public static String getFileLog(){
		String path = Utils.getSdcardPath() + "/YueYue/appdata" + "/log.txt";
		if(!logLoaded){
			logLoaded = true;
			// The limit is 100 * 1024 = 102400 bytes; a missing file reports length 0, reaches the
			// read branch, and the open failure is swallowed.
			if(new File(path).length() > 100 * 1024){
				new File(path).delete();
			}else{
				try {
					byte[] data = new byte[10 * 1024];
					FileInputStream fis = new FileInputStream(path);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while(true){
						int readLen = fis.read(data);
						if(readLen > 0){
							baos.write(data, 0, readLen);
						}else{
							break;
						}
					}
					// Bytes are decoded with the platform default charset.
					logBuffer.append(new String(baos.toByteArray()));
					baos.close();
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return logBuffer.toString();
	}

	public static void logToFile(String msg){
		if(enabled){
			if(msg == null){
				msg = "null";
			}
			String path = Utils.getSdcardPath() + "/YueYue/appdata" + "/log.txt";
			if(!logLoaded){
				logLoaded = true;
				if(new File(path).length() > 100 * 1024){
					new File(path).delete();
				}else{
					try {
						byte[] data = new byte[10 * 1024];
						FileInputStream fis = new FileInputStream(path);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						while(true){
							int readLen = fis.read(data);
							if(readLen > 0){
								baos.write(data, 0, readLen);
							}else{
								break;
							}
						}
						logBuffer.append(new String(baos.toByteArray()));
						baos.close();
						fis.close();
					} catch (Exception e) {
					}
				}
			}
			logBuffer.append(msg);
			logBuffer.append("\r\n\r\n");
			try {
				// Opening without append truncates the file, so each call writes the full buffer
				// again.
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(logBuffer.toString().getBytes());
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	public static void out(int i){
		if(enabled){
			System.out.println(i);
		}
	}
	public static void out(Object obj){
		if(enabled){
			System.out.println(obj);
		}
	}
	public static void out(String msg){
		if(enabled){
			if(msg == null){
				msg = "null";
			}
			System.out.println(msg);
		}
	}
	
	public static void out(String tag, String msg) {
		if (enabled) {
			if(msg == null){
				msg = "null";
			}
			Log.d(tag,msg);
		}
	}

}
