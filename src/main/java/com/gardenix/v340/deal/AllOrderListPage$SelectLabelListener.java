package com.gardenix.v340.deal;

/**
 * Called when a filter label is picked, with its id, text and desc value.
 */
public interface AllOrderListPage$SelectLabelListener {
    public void setTitle(String strLabelId, String strText, int desc);
}
