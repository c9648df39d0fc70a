/*
 * Sends a goods card in the background: builds a JSON request from the login state and the chat
 * message, calls ServiceUtils.sendGoodsCard, and posts the result to the main thread through
 * GoodsCardSendNotifier. The message's uid is the receiving user and its content is the goods id.
 * The message is then dropped from MessageManager.sendingMsgs.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsCardSendTask implements Runnable
{
    final MessageManager.Manager owner;
    private final MQTTChatMsg msg;
    private final MessageManager.ManagerSendListener listener;

    GoodsCardSendTask(MessageManager.Manager o, MQTTChatMsg m, MessageManager.ManagerSendListener l)
    {
        owner = o;
        msg = m;
        listener = l;
    }

    @Override
    public void run() {
        // If Configure has no config info the object stays empty and is still sent, so the server
        // decides how to answer a request with no fields.
        JSONObject json = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                json.put("user_id", Configure.getLoginUid());
                json.put("access_token", Configure.getLoginToken());
                json.put("send_user_id", Configure.getLoginUid());
                json.put("send_user_role", "yuebuyer");
                json.put("to_user_id", msg.uid);
                json.put("goods_id", msg.content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ResultMessage resultMessage = ServiceUtils.sendGoodsCard(json);
        // The listener is reached through the main looper, so its callback runs on the UI thread
        // even though this task does not.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new GoodsCardSendNotifier(this, listener, resultMessage);
        handler.post(runnable);
        // Runs on this thread right after posting, so the listener may run before or after the
        // removal.
        MessageManager.sendingMsgs.remove(msg);
    }
}
