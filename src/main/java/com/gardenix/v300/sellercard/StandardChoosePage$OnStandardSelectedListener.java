package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo$GoodsInfo;

/**
 * Notified with the goods item the user picked.
 */
public interface StandardChoosePage$OnStandardSelectedListener {
    void onSelected(PageDataInfo$GoodsInfo item);
}
