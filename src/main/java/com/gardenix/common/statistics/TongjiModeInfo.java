/*
 * Holds the identifiers attached to one statistics record, stamped with its creation time in whole
 * seconds since the epoch as a string. The default constructor derives uid from the current login.
 * The copy constructor duplicates every id but stamps a fresh time.
 */
package com.gardenix.common.statistics;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatUser;

public class TongjiModeInfo {
    public String pid;
    public String mid;
    public String rmid;
    public String did;
    public String uid;
    public String vid;
    public String jid;
    public String rm;
    public String add_time;

    public TongjiModeInfo() {
        this.add_time = System.currentTimeMillis() / 1000L + "";
        String role = "";
        // The role prefix is added only when both the login role and the uid are non-empty: "m"
        // for ROLE_MODEL, "p" for any other role. For example, a model with uid "123" gives
        // "m123". With no login, string concatenation turns a null uid into "null".
        if(Configure.getLoginRole() != null && Configure.getLoginRole().length() > 0 && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0) {
            if(Configure.getLoginRole().equals(MQTTChatUser.ROLE_MODEL)) {
                role = "m";
            } else {
                role = "p";
            }
        }

        this.uid = role + Configure.getLoginUid();
    }

    public TongjiModeInfo(TongjiModeInfo info) {
        this.pid = info.pid;
        this.mid = info.mid;
        this.rmid = info.rmid;
        this.did = info.did;
        this.uid = info.uid;
        this.vid = info.vid;
        this.jid = info.jid;
        this.rm = info.rm;
        this.add_time = System.currentTimeMillis() / 1000L + "";
    }
}
