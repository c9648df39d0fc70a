package com.gardenix.ctrls;

/**
 * Notified when OptsView shows or hides. onHide can come while the hide animation is still
 * running.
 */
public interface OptsView$OnHideShowListener {
    public void onShow();

    public void onHide();
}
