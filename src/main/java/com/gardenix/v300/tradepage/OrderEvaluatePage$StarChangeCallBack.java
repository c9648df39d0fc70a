package com.gardenix.v300.tradepage;

import android.view.View;

/**
 * Notified with the rating row whose star score changed.
 */
public interface OrderEvaluatePage$StarChangeCallBack {
public void OnChangelistener(View view);
}
