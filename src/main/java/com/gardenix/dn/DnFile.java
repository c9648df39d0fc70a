/*
 * Keeps a size-bounded disk cache of downloaded files, turning each URL into a path under one
 * cache directory and fetching it through DnReq either on the caller's thread or on a lazily
 * created fixed thread pool. An in-memory entry list and a running byte total drive eviction:
 * addCacheFile scans the directory once, appends the new file, then deletes entries from the front
 * of the list until the total fits. The no-arg constructor copies the static defaults at that
 * moment, so setDefaultCachePath must be called before it.
 */
package com.gardenix.dn;

import com.gardenix.utils.dn.DnReq;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnFile {
    private static String defaultCachePath = null;
    /**
     * Byte budget compared with summed file lengths; only the no-arg constructor reads it.
     */
    private static int defaultCacheSize = 10444800;
    private static int defaultThreadPool = 3;

    private boolean scanned = false;
    private String cachePath;
    private long cacheSize;
    private long maxCacheSize;
    private int threadCount = 3;
    private ExecutorService executor = null;
    /**
     * Guarded by synchronizing on the list itself; new entries are appended at the end and
     * eviction removes from index 0.
     */
    private ArrayList cacheEntries;

    public DnFile() {
        cachePath = defaultCachePath;
        maxCacheSize = defaultCacheSize;
        threadCount = defaultThreadPool;
        cacheEntries = new ArrayList();

        if (cachePath == null) {
            throw new IllegalArgumentException("the default cache path can't be null");
        }
    }

    public DnFile(String cachePath, long maxCacheSize, int threadCount) {
        this.cacheEntries = new ArrayList();
        this.cachePath = cachePath;
        this.maxCacheSize = maxCacheSize;
        this.threadCount = threadCount;
    }

    /**
     * Runs at most once per instance: the flag is set first, so a missing or empty directory still
     * counts as scanned and leaves cacheSize at 0. Files are sorted with CacheEntryTimeComparator
     * before being appended, which fixes the eviction order of files already on disk.
     */
    private void scanCacheDir() {
        if (!scanned) {
            scanned = true;
            cacheSize = 0;
            File cacheFiles = new File(cachePath);
            File[] files = cacheFiles.listFiles();
            if (files != null && files.length > 0) {
                CacheEntry ce;
                ArrayList list = new ArrayList();
                for (int i=0; i<files.length; i++) {
                    ce = new CacheEntry(this);
                    ce.path = files[i].getAbsolutePath();
                    ce.lastModified = files[i].lastModified();
                    ce.size = files[i].length();
                    list.add(ce);
                    cacheSize+= ce.size;
                }
                CacheEntry[] ces = (CacheEntry[])list.toArray(new CacheEntry[list.size()]);
                Arrays.sort(ces, new CacheEntryTimeComparator(this));
                synchronized(cacheEntries) {
                    for (int i=0; i<ces.length; i++) {
                        cacheEntries.add(ces[i]);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the file does not exist. For example, with maxCacheSize 100 and entries of
     * 60 and 30 bytes, adding a 40-byte file gives 130, so the 60-byte front entry is removed and
     * deleted, leaving 70.
     */
    final void addCacheFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            scanCacheDir();

            CacheEntry ce = new CacheEntry(this);
            ce.path = f.getAbsolutePath();
            ce.lastModified = f.lastModified();
            ce.size = f.length();
            synchronized(cacheEntries) {
                cacheEntries.add(ce);
            }
            cacheSize+= ce.size;
            // evict the oldest entries until the cache fits, always keeping the newest one
            while (cacheSize > maxCacheSize) {
                synchronized(cacheEntries) {
                    if (cacheEntries.size() <= 1) {
                        break;
                    }
                    ce = (CacheEntry)cacheEntries.remove(0);
                    cacheSize-= ce.size;
                }
                if (ce != null && ce.path != null) {
                    f = new File(ce.path);
                    f.delete();
                }
            }
        }
    }

    public static void setDefaultCachePath(String path) {
        defaultCachePath = path;
    }

    public static void setDefaultCacheSize(int size) {
        defaultCacheSize = size;
    }

    public static void setDefaultThreadPool(int threads) {
        defaultThreadPool = threads;
    }

    protected boolean isCached(String url) {
        String path = getCachePath(url);
        File f = new File(path);
        return f.exists();
    }

    /**
     * Uses the last URL segment with ?, &, = and . stripped, plus the URL's hashCode to separate
     * URLs sharing that segment. For h/p/a.jpg?x=1 the segment is /a.jpg?x=1 (substring keeps the
     * slash), cleaned to /ajpgx1, giving cachePath + /ajpgx1<hash>.img, where the hash may be
     * negative. A URL without a slash is used whole with no separator. Creates the cache directory
     * as a side effect and returns null for a null URL.
     */
    protected String getCachePath(String url) {
        String cachePath = null;
        if (url != null) {
            int index = -1;
            String fileName = null;
            String filePath = this.cachePath;
            File f = new File(filePath);
            if (!f.exists()) {
                f.mkdirs();
            }
            fileName = url;
            index = fileName.lastIndexOf("/");
            if (index != -1) {
                fileName = fileName.substring(index);
            }
            fileName = fileName.replace("?", "");
            fileName = fileName.replace("&", "");
            fileName = fileName.replace("=", "");
            fileName = fileName.replace(".", "");
            fileName = fileName + url.hashCode();

            cachePath = filePath + fileName + ".img";
        }
        return cachePath;
    }

    /**
     * Stops the pool before deleting so running downloads are interrupted first; only direct
     * children of the directory are removed.
     */
    public void clearCacheFile() {
        stopAll();
        if (cachePath != null) {
            File f = new File(cachePath);
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (int i=0; i<files.length; i++) {
                    files[i].delete();
                }
            }
        }
        synchronized(cacheEntries) {
            cacheEntries.clear();
            cacheSize = 0;
        }
    }

    /**
     * Blocking download that returns the cache path when the file already exists or the download
     * succeeds, and null otherwise.
     */
    public String dnFile(String url) {
        String cachePath = getCachePath(url);
        if (!isCached(url)) {
            DnReq req = new DnReq(url, cachePath);
            if (!req.dnFile()) {
                cachePath = null;
            }
        }
        return cachePath;
    }

    public void dnFile(String url, DnReq.OnDnListener listener) {
        dnFile(url, listener, true);
    }

    /**
     * The pool is created on first use and again after stopAll has dropped it; unlike the
     * synchronous variants, no isCached check runs before the task is submitted.
     */
    public void dnFile(String url, DnReq.OnDnListener listener, boolean callMainThread) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        String cachePath = getCachePath(url);
        DnReq req = new DnReq(url, cachePath);
        req.setDnListener(listener);
        executor.submit(new DnTask(this, req, listener, callMainThread));
    }

    public String dnFileNoThread(String url, DnReq.OnDnListener listener) {
        String cachePath = getCachePath(url);
        if (!isCached(url)) {
            DnReq req = new DnReq(url, cachePath);
            req.setDnListener(listener);
            if (!req.dnFile()) {
                cachePath = null;
            }
        }
        return cachePath;
    }

    public void stopAll() {
        // shutdown refuses new tasks, then shutdownNow interrupts running ones and drops queued
        // ones; clearing the field lets the next async call build a fresh pool.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

}
