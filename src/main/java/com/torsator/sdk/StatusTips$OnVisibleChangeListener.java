package com.torsator.sdk;

public interface StatusTips$OnVisibleChangeListener {

    /**
     * visible tells whether the view has become shown or hidden.
     */
    void onVisibleChanged(boolean visible);
}
