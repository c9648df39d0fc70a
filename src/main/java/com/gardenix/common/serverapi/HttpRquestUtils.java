/*
 * Sends GET or POST requests over HttpURLConnection and returns the response body as a string.
 * openUrl takes file paths out of the parameters, then posts either a urlencoded body or a
 * multipart body built by postTextParams and writeFilePart, and readStream collects the reply. The
 * last status code is kept in mResponseCode, so one instance holds state between calls.
 */
package com.gardenix.common.serverapi;

import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class HttpRquestUtils {
	/**
	 * Each part opens with PRE_BOUNDARY, which is the boundary prefixed by two dashes, and the
	 * body ends with END_BOUNDARY; the Content-Type header carries the bare BOUNDARY.
	 */
	public static final String PRE_BOUNDARY = "--SN91M0T7FZM7SK";
	public static final String BOUNDARY = "SN91M0T7FZM7SK"; 
	public static final String END_BOUNDARY = "--"+BOUNDARY+"--";
	
	/**
	 * Stays 0 until a request reaches getResponseCode, then holds that status, also through later
	 * calls that fail before reaching it.
	 */
	public int mResponseCode = 0;
	
	/**
	 * Lines are joined without separators, so a two-line body a then b comes back as ab; a null
	 * stream gives null.
	 */
	private String readStream(InputStream is) throws IOException{
		if(is != null){
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1000);
			for(String line = reader.readLine(); line!=null; line = reader.readLine()){
				sb.append(line);	
			}
			is.close();
			return sb.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Writes one part header, with the given path as filename, then streams the file's bytes in
	 * 1024-byte chunks; the caller writes the trailing CRLF.
	 */
	private void writeFilePart(OutputStream out, String formName, String path){
		StringBuilder temp = new StringBuilder();
		
		try {
			temp.append(PRE_BOUNDARY).append("\r\n");
			temp.append("Content-Disposition: form-data; ");
			temp.append("name=\"").append(formName).append("\"; ");
			temp.append("filename=\"").append(path).append("\"\r\n");
			temp.append("Content-Type:").append("application/octet-stream").append("\r\n\r\n");
			out.write(temp.toString().getBytes());
		
			File file = new File(path);
			
			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int i = -1;
			while((i = is.read(buffer)) != -1){
				out.write(buffer, 0, i);
			}
			is.close();
		} catch (IOException e) {
		}
		 
	}
	
	/**
	 * Builds a query string in bundle order: keys a=1 and b=null give a=1&b=, because a null value
	 * is sent as empty; a null bundle gives an empty string.
	 */
	public String encodeParams(Mbundle params){
		String rst = "";
		if(params != null){
			StringBuilder sb = new StringBuilder();
			boolean first = true;
			for(int i=0; i<params.size(); i++){
				if(first){
					first = false;
				}else{
					sb.append("&");
				}
				sb.append(URLEncoder.encode(params.getKey(i))+ "=");
				sb.append(URLEncoder.encode(params.getValue(i)!=null ? params.getValue(i) : ""));
			}
			rst = sb.toString();
		}
		return rst;
	}
	
	/**
	 * param must not be null. The pic/formname and mp3/soundkey entries are removed from it here,
	 * so the caller's bundle is changed.
	 */
	public String openUrl(String url, String method, Mbundle param) throws IOException{
		
		String pic = null;
		String soundPath = null;
		String pic_fromname = "pic";
		String soundPatch_fromname = "sound";
		
		if(param.contains("pic")){
			pic = param.getValue("pic");
			param.remove("pic");
			pic_fromname = param.getValue("formname");
			param.remove("formname");
		}
		
		if(param.contains("mp3")){
			soundPath = param.getValue("mp3");
			param.remove("mp3");
			soundPatch_fromname = param.getValue("soundkey");
			param.remove("soundkey");
		}
		
		HttpURLConnection con = null;
		// For GET every remaining parameter goes into the URL; any method string other than GET or
		// POST sends no parameters.
		if(method.equals("GET")){
			url += "?";
			url += encodeParams(param);
		}
		if(url.startsWith("https")){
			con = (HttpsURLConnection)new URL(url).openConnection();
		}
		else
			con = (HttpURLConnection)new URL(url).openConnection();
		if(method.equals("POST")){
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(60*1000);
			con.setReadTimeout(60*1000);
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			// Multipart is chosen when either path is non-blank after trimming; otherwise the text
			// parameters go out urlencoded with an explicit Content-Length.
			if((pic != null && pic.trim().length() > 0) || (soundPath!=null && soundPath.trim().length() > 0)){
				con.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
				con.connect();
				OutputStream out = new BufferedOutputStream(con.getOutputStream());
				postTextParams(out, param.mParameters);
				if(pic != null && pic.trim().length() > 0){
					writeFilePart(out, pic_fromname, pic);
					out.write(("\r\n").getBytes());
				}
				if(soundPath != null && soundPath.trim().length() > 0){
					writeFilePart(out, soundPatch_fromname, soundPath);
					out.write(("\r\n").getBytes());
				}
				out.write((END_BOUNDARY+"\r\n").getBytes());
				out.flush();
				out.close();
			}else{
				byte[] data = encodeParams(param).getBytes();
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setRequestProperty("Content-Length", String.valueOf(data.length));
				con.connect();
				OutputStream out = new BufferedOutputStream(con.getOutputStream());
				out.write(data);
				out.flush();
				out.close();
			}
		}
		
		try {
			mResponseCode  = con.getResponseCode();
			String error = readStream(con.getInputStream());
			return error;
		} catch (FileNotFoundException e) {
			String error = readStream(con.getErrorStream());
			return error;
		} catch(Exception e){
			String error = readStream(con.getErrorStream());
			return error;
		}
		finally{
			con.disconnect();
		}
	}
	
	/**
	 * Each Bundle key becomes a form-data part holding its getString value followed by CRLF; all
	 * parts go out in a single write.
	 */
	public void postTextParams(OutputStream out, Bundle params){
		if(params != null){
			StringBuilder sb = new StringBuilder();
			try{
				for(String key : params.keySet()){
					sb.append(PRE_BOUNDARY).append("\r\n");
					sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
					sb.append(params.getString(key)).append("\r\n");
				}
			}catch(Exception e){
			}
			byte[] data = sb.toString().getBytes();
			try {
				out.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the whole file into memory; returns null if opening or reading fails.
	 */
	public byte[] toBinaney(String pic){
		byte[] binaney = null;
		File file = new File(pic);
		try {
			InputStream is = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			byte[] buffer = new byte[1024];
			int i = -1;
			while((i = is.read(buffer)) != -1){
				bos.write(buffer, 0, i);
			}
			bos.close();
			is.close();
			binaney = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return binaney;
	}
}
