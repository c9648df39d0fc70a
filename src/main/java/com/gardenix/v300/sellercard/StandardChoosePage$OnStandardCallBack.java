package com.gardenix.v300.sellercard;

/**
 * Callbacks from the choose page back to its host.
 */
public interface StandardChoosePage$OnStandardCallBack {

    void onSaveStandard(String standardId, String partId, String originalUrl, String number);

    void onOrderedSuccess();

    void onEnableOrder();

    void callback(String url, String urlWap);
}
