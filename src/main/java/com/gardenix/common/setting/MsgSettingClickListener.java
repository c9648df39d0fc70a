/*
 * Handles taps on the message-setting page. Back closes the hosting activity. Each toggle flips
 * one flag in the shared ConfigInfo, writes the object back and saves it, tells PushMsgClient the
 * configuration changed, and then swaps the button background to match the new value.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.PushMsgClient;

class MsgSettingClickListener  implements View.OnClickListener{
    final MsgSettingPage page;
    MsgSettingClickListener(MsgSettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ConfigInfo configInfo;
        if (v == page.backButton) {
            Activity a = (Activity) page.getContext();
            a.onBackPressed();
        }else if(v == page.vibrateButton){
            configInfo = Configure.getConfigInfo();
            // Inverts the flag, so true becomes false and false becomes true. The new value is
            // stored and saved before notifyConfigChanged runs, and the background below is chosen
            // from that same value.
            configInfo.boolMsgVibrate = configInfo.boolMsgVibrate?false:true;
            Configure.setConfigInfo(configInfo);
            Configure.saveConfig(page.getContext());
            PushMsgClient.notifyConfigChanged();
            // These are the same two background resources MsgSettingPage picks between at
            // construction, so the button looks the same after a toggle as it would after a
            // rebuild.
            if(configInfo.boolMsgVibrate){
                page.vibrateButton.setBackgroundResource(2130837623);
            }else{
                page.vibrateButton.setBackgroundResource(2130837622);
            }
        }else if(v == page.soundButton){
            configInfo = Configure.getConfigInfo();
            configInfo.boolMsgSound = configInfo.boolMsgSound?false:true;
            Configure.setConfigInfo(configInfo);
            Configure.saveConfig(page.getContext());
            PushMsgClient.notifyConfigChanged();
            if(configInfo.boolMsgSound){
                page.soundButton.setBackgroundResource(2130837623);
            }else{
                page.soundButton.setBackgroundResource(2130837622);
            }
        }
    }
}
