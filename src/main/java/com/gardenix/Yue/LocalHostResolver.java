/*
 * Resolves a host to its textual address and posts a DevModeLabelUpdater with the result to Main's
 * handler. An UnknownHostException is swallowed, nothing is posted, and the label stays as it was.
 */
package com.gardenix.Yue;

import java.net.InetAddress;
import java.net.UnknownHostException;

class LocalHostResolver implements Runnable {

    final Main main;

    LocalHostResolver(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName("");
            final String hostname = address.getHostAddress();
            main.handler.post(new DevModeLabelUpdater(this, hostname));
        } catch (UnknownHostException e) {
        }
    }
}
