package com.gardenix.common.mqttchat;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat user details: read from the local UserDb, or fetched from the server and stored there.
 */
public class User {

	/**
	 * Fills user (found by user.id) from the server when fromServer is true, else from the local
	 * store. Returns false when nothing is known about the id.
	 */
	public static boolean getUserInfo(MQTTChatUser user, boolean fromServer) {
		if (user == null || user.id == null || user.id.length() == 0)
			return false;
		MQTTChatUser found = null;
		if (fromServer) {
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(user.id);
			ArrayList<MQTTChatUser> list = fetchUsers(ids);
			if (list != null) {
				for (MQTTChatUser u : list) {
					if (user.id.equals(u.id))
						found = u;
				}
			}
		} else {
			found = UserDb.getUser(user.id);
		}
		if (found == null)
			return false;
		copy(found, user);
		return true;
	}

	public static MQTTChatUser getUserInfo(String uid, boolean fromServer) {
		MQTTChatUser user = new MQTTChatUser();
		user.id = uid;
		return getUserInfo(user, fromServer) ? user : null;
	}

	/**
	 * Stores the logged-in user's own icon and nickname.
	 */
	public static void setUserInfo(String uid, String icon, String nickname) {
		if (uid == null || uid.length() == 0)
			return;
		MQTTChatUser user = UserDb.getUser(uid);
		if (user == null) {
			user = new MQTTChatUser();
			user.id = uid;
		}
		user.icon = icon;
		user.name = nickname;
		UserDb.add(user);
	}

	/**
	 * Fetches the details of all the ids in one request and stores them.
	 */
	public static void updateUserInfos(List<String> ids) {
		if (ids != null && ids.size() > 0)
			fetchUsers(ids);
	}

	private static ArrayList<MQTTChatUser> fetchUsers(List<String> ids) {
		StringBuilder str = new StringBuilder();
		for (String id : ids) {
			if (id == null)
				continue;
			if (str.length() > 0)
				str.append(",");
			str.append(id);
		}
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("receiver_ids", str.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<MQTTChatUser> list = ServiceUtils.getUserInfo(params);
		if (list != null) {
			for (MQTTChatUser u : list) {
				// the server answers without the extras kept locally
				MQTTChatUser old = UserDb.getUser(u.id);
				if (old != null)
					u.extras.putAll(old.extras);
				UserDb.add(u);
			}
		}
		return list;
	}

	private static void copy(MQTTChatUser from, MQTTChatUser to) {
		to.id = from.id;
		to.name = from.name;
		to.icon = from.icon;
		to.sellerName = from.sellerName;
		to.sellerIcon = from.sellerIcon;
		to.sellerAddr = from.sellerAddr;
		to.addr = from.addr;
		to.grade = from.grade;
		to.credit = from.credit;
		to.role = from.role;
		to.os = from.os;
		to.userInfoUrl = from.userInfoUrl;
		to.userInfoWifiUrl = from.userInfoWifiUrl;
		to.extras.putAll(from.extras);
	}
}
