/*
 * Loads chat media for messages off the main thread. Thumbnails and maps whose path does not start
 * with "http" go to a single-thread local executor; remote ones go to a two-thread executor.
 * Sounds go through SoundLoadTask or DelaySoundLoadTask. loadingIds keeps a remote load from being
 * queued twice for one message id, and historyIds and loadedThumbs are checked before queuing.
 * localPaths maps names to files that have been fetched. Each task gets this instance, and
 * shutdown stops all three executors and the image downloader.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnReq;
import com.gardenix.utils.dn.DnReq.OnDnListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLoader {

    /**
     * Two worker threads serve remote thumbnails, maps and displaySound loads.
     */
    private static int threadCount = 2;
    private ConcurrentHashMap localPaths = new ConcurrentHashMap();
    private DnImg imageDownloader;
    private ExecutorService remoteImageExecutor;
    private ExecutorService localExecutor;
    private ExecutorService soundExecutor;
    CopyOnWriteArrayList historyIds = new CopyOnWriteArrayList();
    /**
     * Holds the message ids whose load has been queued; the display and sound methods test it
     * before submitting a task.
     */
    CopyOnWriteArrayList loadingIds = new CopyOnWriteArrayList();
    CopyOnWriteArrayList loadedThumbs = new CopyOnWriteArrayList();
    FileLoader.LoadSoundFinishListener soundFinishListener;
    /**
     * A path counts as remote when it starts with this prefix, so https URLs match as well.
     */
    String httpPrefix = "http";
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileLoader() {
        this.remoteImageExecutor = Executors.newFixedThreadPool(threadCount);
        this.localExecutor = Executors.newFixedThreadPool(1);
        this.soundExecutor = Executors.newFixedThreadPool(1);
    }

    @SuppressLint({"SimpleDateFormat"})
    private String createVoiceFile() {
        SimpleDateFormat t = new SimpleDateFormat("yyyyMMddHHmmss");
        String voiceDir = new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YueYue/appdata/voice").toString();
        File voiceFiles = new File(voiceDir);
        if (!voiceFiles.exists()) {
            voiceFiles.mkdirs();
        }

        String name = new StringBuilder(String.valueOf(t.format(new Date()))).append("_").append((int) (Math.random() * 100000.0D)).toString();
        name = name.replaceAll(" ", "_").replaceAll(":", "_");
        File file = new File(name);
        String tempName = file.getName();
        voiceDir = new StringBuilder(String.valueOf(voiceDir)).append("/").append(tempName).append(".spx").toString();
        return voiceDir;
    }

    /**
     * Seconds are not zero-padded. 45 gives 45"; 125 gives m=2 and s=5, so 2.5"; 3725 gives h=1,
     * m=2 and s=5, so 1.2.5".
     */
    private String formatDuration(int duration) {
        String result;
        if (duration >= 60) {
            int h = duration / 3600;
            int m = duration % 3600 / 60;
            int s = duration % 60;
            String ms = String.valueOf(m);
            String ss = String.valueOf(s);
            result = h > 0 ? new StringBuilder(String.valueOf(String.valueOf(h))).append(".").append(ms).append(".").append(ss).append("\"").toString() : new StringBuilder(String.valueOf(ms)).append(".").append(ss).append("\"").toString();
            return result;
        } else {
            result = new StringBuilder(String.valueOf(String.valueOf(duration))).append("\"").toString();
            return result;
        }
    }

    /**
     * Runs on the calling thread. A sound message downloads into a new voice file through DnReq,
     * and the method returns null if dnFile reports failure. Other media types let DnFile pick the
     * path, which is returned as it comes.
     */
    final String downloadFile(MQTTChatMsg item, String url, DnReq.OnDnListener listener) {
        String path = null;
        if (item.mediaType.equals("sound")) {
            path = this.createVoiceFile();
            DnReq dfq = new DnReq(url, path);
            dfq.setDnListener(listener);
            boolean result = dfq.dnFile();
            if (!result) {
                path = null;
            }
        } else {
            DnFile dfq1 = new DnFile();
            path = dfq1.dnFileNoThread(url, listener);
        }

        return path;
    }

    /**
     * The first path stored for a name is kept; later puts for that name, and null names or paths,
     * are ignored.
     */
    final void putLocalPath(String name, String path) {
        if (name != null && path != null && !this.localPaths.containsKey(name)) {
            this.localPaths.put(name, path);
        }

    }

    /**
     * Keeps the source bitmap's config and falls back to ARGB_8888 when getConfig returns null.
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxLength) {
        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        return scaleBitmap(src, maxLength, config, false);
    }

    /**
     * Draws src stretched into a new width-by-height bitmap. Sizes below 1 are raised to 1 because
     * createBitmap rejects sizes that are not positive.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, Bitmap.Config config) {
        if (width < 1) {
            width = 1;
        }

        if (height < 1) {
            height = 1;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.drawBitmap(src, null, new Rect(0, 0, width, height), null);
        return bitmap;
    }

    /**
     * Keeps the aspect ratio and makes the longer side equal maxLength. 800x400 with a limit of
     * 200 gives s=2 and 200x100; 400x800 gives s=0.5 and 100x200. Only when maxLimit is set is an
     * image with both sides below maxLength returned unchanged; otherwise small images are
     * enlarged.
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxLength, Bitmap.Config config, boolean maxLimit) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (maxLimit && w < maxLength && h < maxLength) {
            return src;
        } else {
            float s = (float) w / (float) h;
            int nW;
            int nH;
            if (s < 1.0F) {
                nW = (int) (s * (float) maxLength);
                nH = maxLength;
            } else {
                nW = maxLength;
                nH = (int) ((float) maxLength / s);
            }

            return scaleBitmap(src, nW, nH, config);
        }
    }

    public static Bitmap scaleBitmap(Bitmap src, int width, boolean maxLimit) {
        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        return scaleBitmap(src, width, config, maxLimit);
    }

    /**
     * Does nothing when the thumb is already in loadedThumbs, unless original is requested. A
     * local thumb is queued on the local executor on every call. A null or remote thumb is queued
     * on the remote executor once per id, guarded by loadingIds.
     */
    public void displayImage(boolean original, MQTTChatMsg item, final FileLoader.ImageLoadListener listener) {
        if (!this.loadedThumbs.contains(item.thumb) || original) {
            if (item.thumb != null && !item.thumb.startsWith(this.httpPrefix)) {
                ThumbLoadRequest request = new ThumbLoadRequest(this, item, listener);
                ThumbLoadTask el = new ThumbLoadTask(this, request);
                this.localExecutor.submit(el);
            } else if (!this.loadingIds.contains(item.id)) {
                this.loadingIds.add(item.id);
                ThumbLoadRequest request1 = new ThumbLoadRequest(this, item, listener);
                ThumbLoadTask el1 = new ThumbLoadTask(this, request1);
                this.remoteImageExecutor.submit(el1);
            }
        }

    }

    /**
     * displayImage for callers that take the result through an ILoadFileCallback: it gets the
     * thumb, the message and the bitmap once the image has loaded.
     */
    public void DisplayImage(boolean original, MQTTChatMsg item, final ILoadFileCallback callback) {
        // Only onLoadFinish is passed on to the callback; progress events are dropped.
        displayImage(original, item, new FileLoader.ImageLoadListener() {
            public void onProgressFinish(MQTTChatMsg msg) {
            }

            public void onProgress(MQTTChatMsg msg, int progress, int max) {
            }

            public void onLoadFinish(MQTTChatMsg msg, Bitmap img) {
                callback.getFileSuccess(msg.thumb, msg, img);
            }
        });
    }

    /**
     * Works like displayImage but skips the loadedThumbs check. item.thumb must not be null,
     * because startsWith is called on it.
     */
    public void displayMap(MQTTChatMsg item, final FileLoader.ImageLoadListener listener) {
        if (!item.thumb.startsWith(this.httpPrefix)) {
            ThumbLoadRequest request = new ThumbLoadRequest(this, item, listener);
            ThumbLoadTask el = new ThumbLoadTask(this, request);
            this.localExecutor.submit(el);
        } else if (!this.loadingIds.contains(item.id)) {
            this.loadingIds.add(item.id);
            ThumbLoadRequest request1 = new ThumbLoadRequest(this, item, listener);
            ThumbLoadTask el1 = new ThumbLoadTask(this, request1);
            this.remoteImageExecutor.submit(el1);
        }

    }

    /**
     * A delayed load skips both duplicate checks and does not mark loadingIds. Otherwise the load
     * is queued only when the id is in neither historyIds nor loadingIds.
     */
    public void displaySound(MQTTChatMsg item, String key, boolean delayed) {
        FileLoadRequest fl = new FileLoadRequest(this, key);
        if (delayed) {
            this.remoteImageExecutor.submit(new SoundLoadTask(this, fl, item));
        } else if (!this.historyIds.contains(item.id) && !this.loadingIds.contains(item.id)) {
            this.loadingIds.add(item.id);
            this.remoteImageExecutor.submit(new SoundLoadTask(this, fl, item));
        }

    }

    /**
     * Returns a stored path only while its file still exists on disk; a missing key, a null key or
     * a deleted file gives null.
     */
    public String getLocalPath(String key) {
        return key != null ? (this.localPaths.containsKey(key) && (new File((String) this.localPaths.get(key))).exists() ? (String) this.localPaths.get(key) : null) : null;
    }

    /**
     * The key is compared with the message ids held in loadingIds.
     */
    public boolean isOnload(String key) {
        return this.loadingIds.contains(key);
    }

    /**
     * Remote URLs go to a single DnImg that is created on first use and shared by later calls.
     * Local paths are read on the local executor. A null url reports finish to the listener at
     * once with null values.
     */
    public void loadImage(String url, int w, DnImg.OnDnImgListener listener) {
        if (url != null) {
            if (url.startsWith(this.httpPrefix)) {
                if (this.imageDownloader == null) {
                    this.imageDownloader = new DnImg();
                }

                this.imageDownloader.dnImg(url, w, listener);
            } else {
                ImageLoadTask iloader = new ImageLoadTask(this, url, w, listener);
                this.localExecutor.submit(iloader);
            }
        } else if (listener != null) {
            listener.onFinish(url, null, null);
        }

    }

    /**
     * A local sound is read on the local executor. A remote or null sound goes to the sound
     * executor unless its id is already in historyIds.
     */
    public void loadSound(MQTTChatMsg item, String toUid) {
        if (item.sound != null && !item.sound.startsWith(this.httpPrefix)) {
            this.localExecutor.submit(new DelaySoundLoadTask(this, item));
        } else if (!this.historyIds.contains(item.id)) {
            this.soundExecutor.submit(new DelaySoundLoadTask(this, item));
        }

    }

    public void reMoveHistory(Map item) {
        if (this.historyIds.contains(item)) {
            this.historyIds.remove(item);
        }

    }

    /**
     * Clears the field only when the given listener is the current one, so removing an old
     * listener leaves a newer one in place.
     */
    public void removeOnLoadSoundFinishListener(FileLoader.LoadSoundFinishListener listener) {
        if (this.soundFinishListener == listener) {
            this.soundFinishListener = null;
        }

    }

    public void setOnLoadSoundFinishListener(FileLoader.LoadSoundFinishListener listener) {
        this.soundFinishListener = listener;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones on each executor.
     */
    public void shutdown() {
        if (this.remoteImageExecutor != null) {
            this.remoteImageExecutor.shutdownNow();
        }

        if (this.localExecutor != null) {
            this.localExecutor.shutdownNow();
        }

        if (this.soundExecutor != null) {
            this.soundExecutor.shutdownNow();
        }

        if (this.imageDownloader != null) {
            this.imageDownloader.stopAll();
        }

    }

    public interface ImageLoadListener {
        public void onProgressFinish(MQTTChatMsg msg);
        public void onProgress(MQTTChatMsg msg, int progress, int max);
        public void onLoadFinish(MQTTChatMsg msg, Bitmap img);
    }

    public interface LoadSoundFinishListener {
        public void onCurrentLoadSoundFinish(MQTTChatMsg msg, boolean success);
        public void onDelayLoadSoundFinish(MQTTChatMsg msg, boolean success);
    }
}
