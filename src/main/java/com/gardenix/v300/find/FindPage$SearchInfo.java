package com.gardenix.v300.find;

import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * Holds a search tag and key together with statistics info; both strings start empty rather than
 * null.
 */
public class FindPage$SearchInfo {
    public String tag;
    public String key;
    public TongjiModeInfo mTongjiModeInfo;
    
    public FindPage$SearchInfo() {
        tag = "";
        key = "";
    }
};
