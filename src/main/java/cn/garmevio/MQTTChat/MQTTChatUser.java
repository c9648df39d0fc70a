/*
 * Plain data record for a chat user, with public fields and no behaviour; only extras starts
 * non-null, so every other field defaults to null or zero.
 */
package cn.garmevio.MQTTChat;

import java.util.HashMap;

public class MQTTChatUser
{
    public static String ROLE_CAMERAMAN = "cameraman";
    public static String ROLE_MODEL = "model";
    public String addr;
    public int credit;
    public HashMap<String, Object> extras = new HashMap<String, Object>();
    public int grade;
    public String icon;
    public String id;
    public String name;
    public String os;
    public String role;
    public String userInfoUrl;
    public String userInfoWifiUrl;
}
