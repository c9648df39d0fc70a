package com.gardenix.common.serverapi;

public class PageDataInfo$IMTokenInfo {
    public String access_token;
    /**
     * Token lifetime as a long; its unit is whatever the server sends.
     */
    public long expire_in;
    public String access_key;
    public String identify;
}
