package com.gardenix.v300.tradepage;

import android.widget.Toast;

import com.gardenix.common.share.ShareReflect.OnSendListener;

/**
 * Receives the share result; a non-null message is always toasted.
 */
class ShareResultListener implements OnSendListener {
    final EvaluateSuccessPage page;

    ShareResultListener(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void onSend(int resultCode, boolean successed, String message) {
        if(message != null) {
            Toast.makeText(this.page.getContext(), message, Toast.LENGTH_LONG).show();
        }

        // Only a share that went out is reported to the server, for the page's order.
        if(successed) {
            this.page.startOrderShare(this.page.orderSn);
        }

    }
}
