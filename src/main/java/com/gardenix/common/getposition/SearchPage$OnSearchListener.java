package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;

/**
 * Callbacks from SearchPage: submitting a keyword, choosing a result, and leaving.
 */
public interface SearchPage$OnSearchListener {
    void OnChoose(PoiItem poiItem);

    void OnClose();

    void OnSearch(String str);
}
