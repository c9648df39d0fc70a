package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * Chat service entry with nested sub-items and a target Link.
 */
public class PageDataInfo$ChatServiceItemInfo{
    public String title;
    public ArrayList mSubItems;
    public Link mLink;
}
