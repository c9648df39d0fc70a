/*
 * Persists notes, a phone number and push-message records as JSON text in <name>.json files inside
 * a folder under the SD card path, and reads them back. Each save builds a JSONObject and passes
 * its text to saveTextToFile. Each read goes through readData, which returns the file text or
 * null, and then parses one top-level key: "note", "phone_number" or "pushimage". Only the
 * push-record read and save hold syncLock, so those two cannot run at once. Exceptions are caught
 * inside each method and surface only as null or partial results.
 */
package cn.garmevio.ServiceUtils;

import android.util.Log;

import com.gardenix.Yue.MessageInfo;
import com.gardenix.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAtUtils {
	
	private static Object syncLock = new Object();
	
	/**
	 * FileWriter opens without append, so the file is replaced each time; any failure is ignored.
	 */
	static private void saveTextToFile(String data, String name, String folder){
		try{
			String tmp = getCurFolderPath(folder) + "/" + name + ".json";
			File file = new File(tmp);
			if(!file.exists()) file.createNewFile();
			
			BufferedReader input = new BufferedReader(new StringReader(data));
			BufferedWriter output = new BufferedWriter(new FileWriter(file));
			
			char[] buf = new char[1024];
			int len = 0;
			// Copies the string through a 1024-char buffer into the file.
			while ((len=input.read(buf))!=-1){
				output.write(buf,0,len);
			}
			output.flush();
			output.close();
			input.close();
		}catch(Exception e){ }
	}
	
	static public String getCurDate(){
		// Current moment as month-day and 24-hour time, with no year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		String date = sdf.format(new Date());
		return date;
	}
	
	/**
	 * The folder string is appended to the SD card path with no separator added; missing
	 * directories are created.
	 */
	static public String getCurFolderPath(String folder){
		String path = Utils.getSdcardPath() + folder;
		File file = new File(path);
		if(!file.exists()) file.mkdirs();
		
		return path;
	}
	
	/**
	 * Joins lines without line breaks; returns null if the file is missing or unreadable.
	 */
	static public String readData(String name, String folder){
		String data = null;
		try{
			String tmp = getCurFolderPath(folder) + "/" + name + ".json";
			BufferedReader input = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(new File(tmp)))));
			StringBuilder builder = new StringBuilder();
			String str = null;
			while((str = input.readLine()) != null){
				builder.append(str);
			}

			input.close();
			return builder.toString();
		}catch(Exception e){ }
		
		return data;
	}
	
	/**
	 * Expects {"note":[{"noteitem":"..."}, ...]}; returns null for a missing or blank file, and
	 * the items read so far if parsing fails partway.
	 */
	static public ArrayList readNoteFile(String name, String folder){
		ArrayList<String> list = new ArrayList<String>();
		try{
			String data = readData(name, folder);
			if((data!=null) && (data.trim().length()!=0)){
				JSONObject jsonObj = new JSONObject(data);
				JSONArray jsonArr = jsonObj.getJSONArray("note");
				for(int i = 0; i< jsonArr.length(); i++){
					jsonObj = (JSONObject)jsonArr.get(i);
					if(jsonObj != null){
						String tmp = new String();
						tmp = jsonObj.getString("noteitem");
						list.add(tmp);
					}
				}
			}else list =  null;
		}catch(JSONException e){
		}catch(Exception e){
		}
		return list;
	}
	
	/**
	 * Returns null for a missing, blank or non-JSON file, and an empty string when the JSON lacks
	 * phone_number.
	 */
	static public String readPhoneNumFile(String name, String folder){
		String num = null;
		try{
			String data = readData(name, folder);
			if((data!=null) && (data.trim().length()!=0)){
				JSONObject jsonObj = new JSONObject(data);
				String tmp = new String();
				try{ num = jsonObj.getString("phone_number"); }
				catch(JSONException e){ num = tmp; }
				catch(Exception e){ num = tmp; }
			}
			
		}catch(JSONException e){ }
		catch(Exception e){ }
		return num;
	}
	
	/**
	 * Returns null for a missing or blank file. Keys transfer_id, from_id, imageUrl, thumbUrl,
	 * recevieId, soundUrl and message are required: if an entry lacks one, getString throws, the
	 * error is logged and the entries before it are returned. Other keys are optional and leave
	 * the MessageInfo defaults.
	 */
	public static ArrayList readPushImageInfoFile(String name, String folder){
		synchronized (syncLock) {
		ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
		try{
			String data = readData(name, folder);
			if((data!=null) && (data.trim().length()!=0)){ 
				JSONObject jsonObj = new JSONObject(data);
				JSONArray jsonArr = jsonObj.getJSONArray("pushimage");
				
				for(int i = 0; i< jsonArr.length(); i++){
					jsonObj = (JSONObject)jsonArr.get(i);

					if(jsonObj!=null){
						MessageInfo info = new MessageInfo();
						info.transfer_id= jsonObj.getString("transfer_id");
						if(jsonObj.has("msgid")){
							info.msgId= jsonObj.getString("msgid");
						}
						info.from_id= jsonObj.getString("from_id");
						info.image= jsonObj.getString("imageUrl");
						info.thumb= jsonObj.getString("thumbUrl");
						info.recevieId= jsonObj.getString("recevieId");
						info.sound = jsonObj.getString("soundUrl");
						info.message= jsonObj.getString("message");
						if(jsonObj.has("from_name")){
							info.from_name= jsonObj.getString("from_name");
						}
						if(jsonObj.has("from_num")){
							info.from_phoneNum= jsonObj.getString("from_num");
						}
						if(jsonObj.has("date")){
							info.date = jsonObj.getLong("date");
						}
						if(jsonObj.has("from_weibo_uid")){
							info.from_account= jsonObj.getString("from_weibo_uid");
						}
						if(jsonObj.has("from_weibo_type")){
							info.from_account_type= jsonObj.getString("from_weibo_type");
						}
						
                        list.add(info);
					}
				}
			}else list =  null;
		}catch(JSONException e){
			Log.e("debug", "JSONException:" + e.toString()); 
		}catch(Exception e){
			Log.e("debug", "JSONException:" + e.toString());
		}
		return list;
		}
	}
	
	/**
	 * Each element is cast to String; a non-String element throws before anything is written, and
	 * the exception is swallowed. Always returns null.
	 */
	static public String saveNoteToFile(ArrayList list, String name, String folder){
		try{
			JSONArray jsonArr = new JSONArray();
			for(int i=0 ; i< list.size(); i++){
		  	 	JSONObject tmpObj = new JSONObject();
		  	 	tmpObj.put("noteitem", (String)list.get(i));
		  	 	jsonArr.put(tmpObj);
			}
		  	
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("note", jsonArr);
			saveTextToFile(jsonObj.toString(), name, folder);
			
		}catch(JSONException e){
		}catch(Exception e){
		}
		return null;
	}
	
	/**
	 * Writes {"phone_number": phoneNum}; always returns null.
	 */
	static public String savePhoneNumToFile(String phoneNum, String name, String folder){
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("phone_number", phoneNum);
			saveTextToFile(jsonObj.toString(), name, folder);
		}catch(JSONException e){
		}catch(Exception e){
		}
		return null;
	}
	
	/**
	 * Writes one object per MessageInfo under "pushimage" with the keys readPushImageInfoFile
	 * reads back; a non-MessageInfo element stops the save before writing. Always returns null.
	 */
	static public String savePushImageInfoToFile(ArrayList imageInfo, String name, String folder){
		synchronized (syncLock) {
		try{
			JSONObject tmpObj;

			JSONArray jsonArr = new JSONArray();
			for(int i=0 ; i< imageInfo.size(); i++){
				tmpObj = new JSONObject();
				MessageInfo info = (MessageInfo)imageInfo.get(i);
				tmpObj.put("transfer_id",info.transfer_id);
				tmpObj.put("msgid",info.msgId);
				tmpObj.put("from_id",info.from_id);
				tmpObj.put("imageUrl",info.image);
				tmpObj.put("recevieId",info.recevieId);
				tmpObj.put("thumbUrl",info.thumb);
				tmpObj.put("soundUrl",info.sound);
				tmpObj.put("message",info.message);
				tmpObj.put("from_name",info.from_name);
				tmpObj.put("from_num", info.from_phoneNum);
				tmpObj.put("date", info.date);
				tmpObj.put("from_weibo_uid", info.from_account);
				tmpObj.put("from_weibo_type", info.from_account_type);
				jsonArr.put(tmpObj);
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("pushimage",jsonArr);
			saveTextToFile(jsonObj.toString(), name, folder);
			
		}catch(JSONException e){
		}catch(Exception e){
		}
		return null;
		}
	}
	
}
