package com.gardenix.common.chat;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;

/**
 * Logs every decoded QR result and passes non-null results to the main instance's parseQRCode. A
 * null result is only logged.
 */
class ScanResultListener implements OnHandleDecodeResultListener {
    final ScanClickListener owner;

    ScanResultListener(ScanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleDecodeResult(String result) {
        PLog.out("二维码扫描结果:" + result);
        if (result != null) {
            Main.getInstance().parseQRCode(result);
        }

    }
}
