/*
 * Sends an HTTP or HTTPS request whose parameters come from an Mbundle and returns the response
 * body as one string. openUrl first takes the optional upload entries ("pic" with "formname",
 * "mp3" with "soundkey") out of the caller's bundle. It then appends the remaining parameters to
 * the URL for GET, posts them form-urlencoded, or, when an upload path is set, writes a multipart
 * body through postTextParams and writeFilePart. The last status code is kept in mResponseCode, so
 * concurrent calls on one instance overwrite each other's value.
 */
package cn.garmevio.ServiceUtils;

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
	 * Each part opens with PRE_BOUNDARY, the Content-Type header names BOUNDARY, and END_BOUNDARY
	 * closes the body.
	 */
	public static final String PRE_BOUNDARY = "--"+"SN91M0T7FZM7SK";
	public static final String BOUNDARY = "SN91M0T7FZM7SK";
	public static final String END_BOUNDARY = "--"+BOUNDARY+"--";
	
	public int mResponseCode = 0;
	
	/**
	 * Writes one file part: the boundary line, headers that use the full path as filename, a blank
	 * line, then the file copied in 1024-byte chunks; the caller adds the trailing CRLF. An
	 * IOException is caught here, so an unreadable file leaves just the headers written.
	 */
	private OutputStream writeFilePart(OutputStream output, String name, String path){
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(PRE_BOUNDARY).append("\r\n");
            builder.append("Content-Disposition: form-data; ");
            builder.append("name=\"").append(name).append("\"; ");
        	builder.append("filename=\"").append(path);
        	builder.append("\"\r\n");
        	builder.append("Content-Type:").append("application/octet-stream").append("\r\n\r\n");
        
        	output.write(builder.toString().getBytes());
        
		    int bytes = 0;
        	File file = new File(path);
            InputStream istream = new FileInputStream(file);
            byte[] bts = new byte[1024];
            while((bytes = istream.read(bts)) != -1) {
                output.write(bts, 0, bytes);
            }
            
        	istream.close();
        	istream = null;
		} 
		catch (IOException e) {}
		return output;
	}
	
	/**
	 * Joins pairs in insertion order, e.g. {a:"x y", b:"1"} gives "a=x+y&b=1"; a null bundle gives
	 * an empty string.
	 */
	public String encodeParams(Mbundle mbundle){
		String result="";
		if(mbundle != null){
			boolean first=true;
			StringBuilder builder = new StringBuilder();
			for(int loc=0; loc<mbundle.size(); loc++) {
				if(first) first=false;
				else builder.append("&");
				builder.append(URLEncoder.encode(mbundle.getKey(loc))).append("=").append(URLEncoder.encode(mbundle.getValue(loc)));
			}
			result = builder.toString();
		}
		return result;
	}
	
	public String openUrl(String url, String method, Mbundle mbundle) throws IOException {
		HttpURLConnection httpURLConnection;
		String file =null;
		String filekey = "pic";
		String offlineSound_path = null;
		String offlineSound_key = "sound";
		
		// These entries are removed so they are not also sent as text parameters; without a
		// "formname" entry filekey becomes null.
		if(mbundle.contains("pic")){
			file = mbundle.getValue("pic");
			mbundle.remove("pic");
			filekey = mbundle.getValue("formname");
			mbundle.remove("formname");	
		}
		
		if(mbundle.contains("mp3")){
			offlineSound_path = mbundle.getValue("mp3");
			mbundle.remove("mp3");
			offlineSound_key = mbundle.getValue("soundkey");
			mbundle.remove("soundkey");	
		}
		
		// The "?" is added even for an empty bundle, leaving the URL ending in "?".
		if (method.equals("GET")) {
			url = url + "?" +encodeParams(mbundle);
		}
		
		if(url.startsWith("https")){
			
			httpURLConnection = (HttpsURLConnection) new URL(url).openConnection();
		}
		else{
			httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
		}
		
		// Only POST sets timeouts, headers and a body; every other method string sends no body and
		// keeps the connection's default method.
		if (method.equals("POST")) {
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setConnectTimeout(60 * 1000);
			httpURLConnection.setReadTimeout(60 * 1000);
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");      
			
			 httpURLConnection.setRequestProperty("Charset", "UTF-8"); //设置编码
			
			// A non-blank picture or sound path switches the body to multipart.
			if(((file != null) && (file.trim().length()>0))||
					((offlineSound_path != null) && (offlineSound_path.trim().length()>0))){
				
				httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
				httpURLConnection.connect();
				
				OutputStream output = new BufferedOutputStream(httpURLConnection.getOutputStream());
				
				// Text parts go first, in the order of the underlying Bundle's key set rather than
				// Mbundle insertion order.
				postTextParams(output, mbundle.mParameters);
				
				if(((file!= null) && (file.trim().length()>0))){
					output = writeFilePart(output, filekey, file);
					output.write("\r\n".getBytes());
				}
				if((offlineSound_path != null) && (offlineSound_path.trim().length()>0)) {
				    output = writeFilePart(output, offlineSound_key, offlineSound_path);
					output.write("\r\n".getBytes());
				}
				
				output.write(END_BOUNDARY.getBytes());
				output.write("\r\n".getBytes());
				
				output.flush();
				output.close();
			}
			else {
				String data = encodeParams(mbundle);
				byte[] b = data.getBytes();
				
				httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				httpURLConnection.setRequestProperty("Content-Length", String.valueOf(b.length));
				httpURLConnection.connect();
				
				OutputStream os = null;
				
				os = new BufferedOutputStream(httpURLConnection.getOutputStream());
			
				os.write(b);
				
				os.flush();
				os.close(); 
			}
		}

		// When getInputStream throws, as it does for error statuses, the body is read from the
		// error stream instead, and readStream returns null if there is none; the connection is
		// disconnected either way.
		try {
			mResponseCode = httpURLConnection.getResponseCode();
			return this.readStream(httpURLConnection.getInputStream());
		} 
		catch (FileNotFoundException e) {
			return this.readStream(httpURLConnection.getErrorStream());
			
		} catch (Exception e) {
			return this.readStream(httpURLConnection.getErrorStream());
		} finally {
			httpURLConnection.disconnect();
		}
	}
	
	/**
	 * A null Bundle writes nothing; a write failure is printed, not rethrown.
	 */
	public void postTextParams(OutputStream outStream, Bundle params) {
		if(params != null){
			StringBuilder sb = new StringBuilder();
			try{
				for (String key : params.keySet()) {                                    //遍历取数据
					sb.append(PRE_BOUNDARY).append("\r\n");
					sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
					sb.append(params.getString(key)).append("\r\n");
				}
			}catch(Exception e){
			}
			byte[] data = sb.toString().getBytes();
			try {
				outStream.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads in the platform default charset and drops line breaks, so "a\nb" returns "ab"; a null
	 * stream returns null.
	 */
	private String readStream(InputStream is) throws IOException {
		if(is != null) {
			StringBuilder data = new StringBuilder();
			BufferedReader recv = new BufferedReader(new InputStreamReader(is),1000);
			String line = null;
			while ((line = recv.readLine()) != null) {
				data.append(line);
			}
			is.close();
			return data.toString();
		} else return null;
	}
	
	/**
	 * Loads the whole file into memory; returns null if reading fails.
	 */
	public byte[] toBinaney(String path){
		byte[] data = null;
		
		File file = new File(path);
		InputStream input = null;
		try {
			input = new FileInputStream(file);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			while ((n = input.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			input.close();
			bos.close();
			data = bos.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;
	}
}
