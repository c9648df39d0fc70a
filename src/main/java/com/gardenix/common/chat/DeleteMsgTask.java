package com.gardenix.common.chat;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request asking the server to delete the conversation with one receiver from the user's
 * message list. The request is built from the stored access token and the logged-in user id, and
 * sent through ServiceUtils.operateMsgList.
 */
class DeleteMsgTask implements Runnable {
    private final String receiverId;
    final ChatList chatList;

    DeleteMsgTask(ChatList chatList, String str) {
        this.chatList = chatList;
        this.receiverId = str;
    }

    public void run() {
        JSONObject json = new JSONObject();
        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Without config info, no fields are added and operateMsgList is still called, with an
            // empty JSON object.
            if (configInfo != null) {
                json.put("access_token", configInfo.strToken);
                json.put("user_id", Configure.getLoginUid());
                json.put("receiver_id", this.receiverId);
                json.put("operate", "del");
                json.put("receiver_role", "yueseller");
            }

        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }
        ServiceUtils.operateMsgList(json);
    }
}
