package com.gardenix.v340.deal;

/**
 * Callback for showing or hiding a dot marker on the order list.
 */
public interface ActOrderListPage$OnShowDotListener {
    public void onShowDot(boolean isShow);
}
