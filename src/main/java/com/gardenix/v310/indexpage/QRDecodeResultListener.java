/*
 * Receives the text decoded by the QR scanner opened from the header and logs it. A non-null
 * result is passed to Main.parseQRCode.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;

class QRDecodeResultListener implements OnHandleDecodeResultListener {

    final HeaderClickListener owner;

    QRDecodeResultListener(HeaderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleDecodeResult(String url) {
        PLog.out("二维码扫描结果:" + url);
        if (url != null)
            Main.getInstance().parseQRCode(url);
    }
}
