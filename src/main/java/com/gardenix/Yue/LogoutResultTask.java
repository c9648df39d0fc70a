/*
 * Applies a logout result on Main's handler after LogoutTask has made the server call. It always
 * dismisses and clears the progress dialog. On success it stops push and chat, clears and saves
 * the login config, refreshes dependent state and returns the UI to the home page; on failure it
 * only shows a toast.
 */
package com.gardenix.Yue;

import android.widget.Toast;

import com.gardenix.common.chat.ChatList;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.mqttchat.IMTokenHelper;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.mqttchat.PushMsgClient;

class LogoutResultTask implements Runnable {

    private final boolean logout_ok;
    final LogoutTask lt;

    LogoutResultTask(LogoutTask task, boolean done) {
        this.lt = task;
        this.logout_ok = done;
    }

    @Override
    public void run() {
        // Dismiss progress dialog
        if (lt.main.progressDialog != null) {
            lt.main.progressDialog.dismiss();
            // Nulling the field stops a later result from dismissing the same dialog again.
            lt.main.progressDialog = null;
        }
        if (logout_ok) {
            lt.main.stopPushService();
            lt.main.stopChatMsgMonitor();
            MinePage.showedTips = false;
            ChatList.resetUpdateHistory();
            // Clearing comes before saveConfig, so the saved config is the logged-out one.
            Configure.clearLoginInfo();
            Configure.saveConfig(lt.main.getContext());
            IMTokenHelper.updateToken();
            lt.main.notifyMsgNumberChanged();

            // Opens the home page and then closes every popup over it, before the web layer is
            // told of the new login state.
            lt.main.openYuePage();
            lt.main.closeAllPopupPage();
            lt.main.updateJsLoginInfo();
            PushMsgClient.notifyConfigChanged();
            NoReplyReminder.clearAllSendTime();

            Toast.makeText(lt.main.getContext(), "", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(lt.main.getContext(), "", Toast.LENGTH_LONG).show();
        }
    }
}
