/*
 * Streams the rest of a file over HTTP into a local file on a background thread, starting at a
 * given byte offset with a Range request. Each chunk is written at its place in the file. When the
 * whole-number percentage rises, the byte count goes to the FileDownloader to be saved and the
 * percentage goes to its listener. A failure is sent as a broadcast to
 * UpdateService.ErrorReceiver, followed by FileDownloader.exit().
 */
package com.gardenix.services.appupdate;

import android.content.Context;
import android.content.Intent;

import com.gardenix.Yue.PLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    private final String TAG = "DownloadThread";
    private int contentLength;//文件总大小
    private int startPosition;//开始位置
    /**
     * Stays at the constructor's start position so that contentLength + startOffset gives the full
     * file size for the percentage.
     */
    private int startOffset;//偏移量
    /**
     * Absolute byte count in the file, not just this session's count, so it starts at the resume
     * offset.
     */
    private int downloadedBytes;//已下载大小
    private File targetFile;//目标文件
    private URL url;
    private Context context;
    private FileDownloader downloader;
    /**
     * Starts at 0 even when resuming, so the first chunk that yields a percentage above 0 is saved
     * and reported.
     */
    private int lastProgress=0;//上一次的下载进度
    private boolean running = true;

    public DownloadThread(FileDownloader downloader, Context context, File targetFile, URL url, int startPosition) {
        this.context = context;
        this.downloader = downloader;
        this.targetFile = targetFile;
        this.url = url;
        this.startPosition = startPosition;
        this.startOffset = startPosition;
        downloadedBytes = startPosition;
    }

    @Override
    public void run() {
        String message = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10 * 1000);//设置连接超时10s
            conn.setReadTimeout(10 * 1000);//设置读取超时时间
            // Asks only for bytes from startPosition onward; with 0 this is still a range request
            // for the whole file.
            conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Only a partial-content reply is accepted; any other code, including a plain 200,
            // goes to the error branch.
            if (responseCode == 206) {
                // This is the size of the remaining part only, which is why startOffset is added
                // back when the percentage is computed.
                contentLength = conn.getContentLength();//剩余部分的大小
                InputStream is = conn.getInputStream();//得到网络流
                byte buf[] = new byte[10240];//声明小容器（文件量较大的话，需先下载到小容器中再写入到文件中）
                // Mode rwd asks that every write of file content reach the storage device
                // synchronously.
                RandomAccessFile raf = new RandomAccessFile(targetFile, "rwd");
                // Seeking to the resume offset keeps earlier bytes and writes from there, so bytes
                // past the last saved count are simply written again.
                raf.seek(startPosition);//设置当前文件的写入点
                while (true) {
                    int len = is.read(buf);
                    if (len == -1 || !running) {//文件已读完毕，或线程已停止
                        break;
                    }
                    raf.write(buf, 0, len);
                    downloadedBytes += len;//记录总共写入的文件量
                    // Example: resuming at 3000 with 7000 remaining, after 500 more bytes
                    // downloadedBytes is 3500 and p is 3500 / 10000 * 100 = 35.
                    int p = (int) (((float) downloadedBytes) / (contentLength + startOffset) * 100);//下载进度：如 70%
                    // Saving only when the whole percent grows limits preference writes and
                    // listener updates to about one per percent.
                    if (p > lastProgress) {
                        downloader.saveProgress(downloadedBytes);//更新当前的文件下载量
                        downloader.updateProgressInNotification(p);//更新下载进度
                        lastProgress = p;
                    }
                }
                raf.close();
                is.close();
            } else {
                message = "服务器连接失败";
                PLog.out(TAG,message + ":" + responseCode);
                Intent intent = new Intent(UpdateService.ErrorReceiver.FILTER);
                intent.putExtra("error", message + "，下载暂停");
                context.sendBroadcast(intent);
                running = false;
                downloader.exit();
            }
            conn.disconnect();//断开连接
        } catch (FileNotFoundException e) {
            message = "文件创建失败";
            Intent intent = new Intent(UpdateService.ErrorReceiver.FILTER);
            intent.putExtra("error", message + "，下载暂停");
            context.sendBroadcast(intent);
            running = false;
            downloader.exit();
        } catch (IOException e) {
            message = "网络连接异常";
            Intent intent = new Intent(UpdateService.ErrorReceiver.FILTER);
            intent.putExtra("error", message + "，下载暂停");
            context.sendBroadcast(intent);
            running = false;
            downloader.exit();
        }
    }
}
