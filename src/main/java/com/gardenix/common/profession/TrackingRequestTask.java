/*
 * Sends one GET to the stats endpoint with the given query string, reads and throws away the
 * response body, then disconnects; any IOException is printed and swallowed.
 */
package com.gardenix.common.profession;

import com.gardenix.Yue.PLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class TrackingRequestTask implements Runnable {
    final YourProfessionChooseListener owner;
    private final String query;

    TrackingRequestTask(YourProfessionChooseListener owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        String trackUrl = "https://stats.example/sell_app_cancel.css?" + this.query;
        try {
            PLog.out("sendTj:" + trackUrl);
            URL url = new URL(trackUrl);
            HttpURLConnection trackConn = null;
            trackConn = (HttpURLConnection) url.openConnection();

            trackConn.setDoInput(true);
            // Five-second connect and read timeouts limit how long this background thread can
            // block on a slow or dead server.
            trackConn.setConnectTimeout(5000);
            trackConn.setReadTimeout(5000);
            trackConn.setRequestMethod("GET");
            trackConn.connect();
            InputStream trackInputStream = trackConn.getInputStream();
            byte[] cache = new byte[1024];
            // drain the response
            while (trackInputStream.read(cache) != -1) {
            }
            // Reached only when the read loop hits end of stream, meaning the whole body has been
            // consumed.
            trackInputStream.close();
            trackConn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
