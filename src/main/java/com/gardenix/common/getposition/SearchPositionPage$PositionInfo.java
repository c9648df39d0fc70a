package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;

/**
 * Result handed to OnPositionListener. This page fills only poiItemInfo; thumb is left unset.
 */
public class SearchPositionPage$PositionInfo {
    public String thumb;
    public PoiItem poiItemInfo;
}
