package com.torsator.sdk;

public interface StatusTips$OnRetryListener {
    /**
     * Callback for retry requests.
     */
    void onRetry();
}
