/*
 * Turns an InputItemInfo into a JSONObject of its id, title, value and key, with the key sent
 * under option_value. In preview mode the options list is serialised recursively under options, so
 * nested choices appear as nested objects; a null item gives null.
 */
package com.gardenix.common.serverapi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUtils {
	
	/**
	 * In this form options are never included.
	 */
	public static JSONObject getParamsJSONObj(InputItemInfo itemInfo){
		return getParamsJSONObj(itemInfo, false);
	}
	
	/**
	 * @param itemInfo
	 * @return {'id':'选项id','title':'选项标题','value':'选项的value值','option_value':'选项的合拼值'}
	 */
	public static JSONObject getParamsJSONObj(InputItemInfo itemInfo, boolean isPreview){
		JSONObject obj = null;
		if(itemInfo != null){
			obj = new JSONObject();
			try {
				obj.put("id", itemInfo.id);
				obj.put("title", itemInfo.title);
				obj.put("value", itemInfo.value);
				obj.put("option_value", itemInfo.key);
				if(isPreview){
					if(itemInfo.options != null && itemInfo.options.size() > 0){
						JSONArray array = new JSONArray();
						for (InputItemInfo info : (ArrayList<InputItemInfo>) itemInfo.options) {
							array.put(getParamsJSONObj(info, true));
						}
						obj.put("options", array);
					}
				}
			} catch (JSONException e) {
				// On a JSONException the partly filled object is still returned.
				e.printStackTrace();
			}
		}
		return obj;
	}
}
