/*
 * Downloads one URL with HTTP GET into a temporary file beside the target path, then renames it
 * onto the target when the byte count checks out. After each 1024-byte chunk it polls
 * NetworkIdleStatusManager and sleeps in 10 ms steps while other network users are counted. As a
 * result, the transfer only advances while the network is otherwise idle. download blocks its
 * thread throughout; cancelReq, which download also calls first, disconnects and drops the current
 * connection.
 */
package com.gardenix.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IdleDownloader {

    private String filePath;
    private String url;
    /**
     * Shared by download and cancelReq. It holds the connection of the latest download call.
     */
    private HttpURLConnection connection;

    public IdleDownloader(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public void cancelReq() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @SuppressWarnings("resource")
    public boolean download() {
        try {
            cancelReq();

            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(100 * 1000);
            connection.setDoInput(true);

            // Asking for an uncompressed body keeps getContentLength comparable to the raw bytes
            // counted in the loop.
            connection.setRequestProperty("Accept-Encoding", "identity");

            if (connection.getResponseCode() == 200) {
                int totalBytes = 0;
                int realBytes = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                byte[] byteData = new byte[1024];
                int readBytes = 0;
                // A zero length is treated as unknown. For example, with no usable length and 500
                // bytes read, the check below still succeeds because at least one byte arrived.
                if (realBytes == 0) {
                    realBytes = -1;
                }
                // The tmp name is cut at the first '.' in the file name. A file name with no '.'
                // throws here and the method returns false.
                int nameStart = filePath.lastIndexOf(File.separatorChar) + 1;
                // For example, "/sd/a/pic.v2.jpg" gives a temporary file "/sd/a/pic.tmp".
                String tmpfilePath = filePath.substring(0, filePath.indexOf('.', nameStart)) + ".tmp";
                FileOutputStream fos = new FileOutputStream(tmpfilePath);

                while (((readBytes = inputStream.read(byteData, 0, byteData.length)) != -1)) {
                    totalBytes += readBytes;
                    fos.write(byteData, 0, readBytes);
                    // Thread.interrupted also clears the flag. Zeroing the count makes the size
                    // check below fail in every case, so an interrupted download returns false. An
                    // interrupt during the sleep below throws instead, which is caught and also
                    // returns false.
                    if (Thread.interrupted()) {
                        totalBytes = 0;
                        break;
                    }
                    // wait until no other network request is running
                    boolean idle = NetworkIdleStatusManager.isIdle();
                    while(!idle){
                        Thread.sleep(10);
                        idle = NetworkIdleStatusManager.isIdle();
                    }

                }
                fos.close();

                boolean result;
                // With Content-Length 2048, reading 2048 bytes renames the file and returns true.
                // Reading 2000 bytes returns false and leaves the .tmp file behind.
                if (totalBytes == realBytes || (realBytes <= 0 && totalBytes > 0)) {
                    File tmpFile = new File(tmpfilePath);
                    tmpFile.renameTo(new File(filePath));
                    result = true;
                } else {
                    result = false;
                }
                inputStream.close();
                return result;
            } else {
                // Any status other than 200 is logged and falls through to return false.
                System.out.println("" + connection.getResponseMessage());
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
        return false;
    }

}
