/*
 * Acts on the choice made in the image-source dialog. Item 0 opens the page's photo picker with
 * the which value given at construction, item 1 opens the camera, and any other index does
 * nothing.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final WebViewBridgeHandler outer;
    private final int which;


    ChoiceDialogListener(WebViewBridgeHandler webViewBridgeHandler,
                         int which) {
        this.outer = webViewBridgeHandler;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        switch (arg1) {
            case 0: // pick images
                this.outer.page.pickPhotos(this.which);
                break;

            case 1: // open camera
                this.outer.page.openCamera();
                break;
        }

    }
}
