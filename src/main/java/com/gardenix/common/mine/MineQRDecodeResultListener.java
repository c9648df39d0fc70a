/*
 * Receives the scanner's decoded text and logs it. Non-null results are passed to
 * Main.parseQRCode, while a null result is only logged.
 */
package com.gardenix.common.mine;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;

class MineQRDecodeResultListener implements OnHandleDecodeResultListener {
    final MineQRCodeClickListener outer;

    MineQRDecodeResultListener(MineQRCodeClickListener mineQRCodeClickListener) {
        this.outer = mineQRCodeClickListener;
    }

    @Override
    public void onHandleDecodeResult(String result) {
        PLog.out("二维码扫描结果:" + result);
        if (result != null) {
            Main.getInstance().parseQRCode(result);
        }
    }
}
