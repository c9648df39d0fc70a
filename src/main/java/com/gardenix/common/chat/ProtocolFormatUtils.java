/*
 * Produces SHA-1 hex signatures for server calls. Each one hashes an API path, then a JSON body
 * text, then a timestamp, then APP_SECRET, all joined as one string. Most methods take the body
 * ready-made. getSenderSHA1Str assembles the chat message body by hand with its keys in a fixed
 * order. Every method ends in getSHA1, which returns lowercase hex, or an empty string if SHA-1 is
 * unavailable.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolFormatUtils {

	private static final String APP_SECRET = "YOUR_APP_SECRET";

	public static String getGetUploadTokenSHA1Str(long timestamp){
		// The body part is the literal text "{}", so only the timestamp changes from one call to
		// the next.
		String str = "object_store/alioss/getUploadToken" + "{}" + timestamp + APP_SECRET;
		return getSHA1(str);
		
	}
	
	public static String getLogoutSHA1Str(JSONObject msgJobj, long timestamp){
		String str = "imcore/client/logout" +msgJobj.toString() + timestamp + APP_SECRET;
		return getSHA1(str);
		
	}
	
	public static String getPocoUploadSHA1Str(long timestamp, String jsonStr){
		String str = "object_store/poco/upload" +jsonStr + timestamp + APP_SECRET;
		return getSHA1(str);
		
	}
	
	
	/**
	 * Hashes the string's bytes in the platform default charset. Each digest byte is masked to
	 * 0–255 and written as two hex digits: byte -1 becomes 255 and then "ff", and byte 10 gives
	 * "a", which is padded to "0a". The 20-byte digest therefore always yields 40 characters.
	 */
	public static String getSHA1(String info){  
	    MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
			 sha1.update(info.getBytes());
		      
		     //获得摘要  
		     byte[] md=sha1.digest();  
		     //把摘要转换成十六进制的字符串形式  
		    StringBuffer sb=new StringBuffer();
		  		     for(int i=0;i<md.length;i++){
		  		     String da=Integer.toHexString(md[i]&0x000000FF);
		  		     if(da.length()<2){
		  		      sb.append("0");
		  		     }
		  		     sb.append(da);
		  		    }
		  		     return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}  
	     return "";
	}

	public static String getSetBaseInfoSHA1Str(JSONObject msgJobj, long timestamp){
		
		String str = "imcore/client/setUserInfo" +msgJobj.toString() + timestamp + APP_SECRET;
		
		return getSHA1(str);
	}
	
	/**
	 * Body keys appear in the order from, items, peer, sender, to, type, followed by msg.time and
	 * the secret. Only the text type escapes its content through JSONObject. Image, sound and
	 * location values are pasted raw between quotes, and an unrecognised type leaves items as
	 * "{}".
	 */
	public static String getSenderSHA1Str(MQTTChatMsg msg, String sender){

		String itemsStr = "";
		
		if(msg.mediaType.equals("text")){
			try {
				JSONObject obj = new JSONObject();
				obj.put("txt_content", msg.content);
				itemsStr += obj.toString();
				// Turns any "\/" sequence in the serialized text back into a plain "/" before it
				// is hashed.
				itemsStr = itemsStr.replace("\\/", "/");
				// the serialized object already carries its own braces
				String str = "imcore/imcore/sender" +   "{\"from\":\""+ msg.msgSrc +"\",\"items\":" +
						
						itemsStr + ",\"peer\":\"" + msg.uid + "\",\"sender\":\"" +
						
						sender + "\",\"to\":\"" +
				
						msg.msgDst +"\",\"type\":\"" + msg.mediaType + "\"}" + msg.time +
				
						APP_SECRET;
				
				return getSHA1(str);
			} catch (JSONException e) {
				// The fallback builds the pair without braces and falls through to the general
				// format below, which adds them.
				itemsStr += "\"txt_content\":\""+ msg.content +"\"";
			}
		}
		
		if(msg.mediaType.equals("image")){
			itemsStr += "\"img_thumb\":\""+ msg.thumbUrl +"\",";
			itemsStr += "\"img_url\":\"" + msg.imageUrl +"\"";
		}
		
		if(msg.mediaType.equals("sound")){
			itemsStr += "\"sound_url\":\"" + msg.soundUrl +"\"";
		}
		
		if(msg.mediaType.equals("location")){
			itemsStr += "\"loc_lat\":\"" + msg.lat +"\",";
			itemsStr += "\"loc_lon\":\"" + msg.lon +"\",";
			itemsStr += "\"loc_info\":\""+ msg.content +"\"";
		}
		
		// Shared format for every non-text type and for the text fallback: itemsStr holds bare
		// key/value pairs, and the braces are added here.
		String str = "imcore/imcore/sender" +   "{\"from\":\""+ msg.msgSrc +"\",\"items\":{" +
		
				itemsStr + "},\"peer\":\"" + msg.uid + "\",\"sender\":\"" +
				
				sender + "\",\"to\":\"" +
		
				msg.msgDst +"\",\"type\":\"" + msg.mediaType + "\"}" + msg.time +
		
				APP_SECRET;
		
		return getSHA1(str);
		
	}
	
}
