package com.gardenix.common.serverapi;

/**
 * Wrapper around the IM access token info.
 */
public class PageDataInfo$IMToken{
    public PageDataInfo$IMTokenInfo access;
}
