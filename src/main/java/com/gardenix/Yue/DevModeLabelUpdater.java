/*
 * Sets the text of Main's developer-mode label from a resolved host address, picking the text by
 * comparing the address with fixed strings. It is posted to Main's handler, so the view is changed
 * on that handler's thread.
 */
package com.gardenix.Yue;

class DevModeLabelUpdater implements Runnable {

    final LocalHostResolver lhr;
    private final String hostname;

    DevModeLabelUpdater(LocalHostResolver resolver, String name) {
        this.lhr = resolver;
        this.hostname = name;
    }

    @Override
    public void run() {
        // A null address leaves the label unchanged.
        if (hostname == null) return;
        if (hostname.equals("")) {
            lhr.main.devModeLabel.setText("\u5f00\u53d1\u8005\u6a21\u5f0f-\u5f00\u53d1\u673a");
        } else if (hostname.equals("")) {
            lhr.main.devModeLabel.setText("\u5f00\u53d1\u8005\u6a21\u5f0f-\u6d4b\u8bd5\u673a");
        } else {
            lhr.main.devModeLabel.setText("\u5f00\u53d1\u8005\u6a21\u5f0f-\u6b63\u5f0f\u73af\u5883");
        }
    }
}
