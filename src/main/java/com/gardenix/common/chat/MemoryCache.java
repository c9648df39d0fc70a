/*
 * Caches bitmaps by string key and evicts the least recently used entries once their total byte
 * size passes the limit. The limit is a tenth of the maximum heap.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.gardenix.Yue.PLog;

public class MemoryCache {
    private static final String TAG = "MemoryCache";
    private volatile LruCache cache;
    private long limitBytes = 1000000L;

    public MemoryCache() {
        // A 256 MB heap gives a limit of about 25.6 MB. setLimit casts it to int.
        this.setLimit(Runtime.getRuntime().maxMemory() / 10L);
    }

    public void clear() {
        // Empties the cache, then asks the VM to run garbage collection.
        this.cache.evictAll();
        System.gc();
        PLog.out("MemoryCache", "Clean cache... ");
    }

    public Bitmap get(String key) {
        // A null key gives null instead of reaching the LruCache.
        return key == null ? null : (Bitmap) this.cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            this.cache.put(key, bitmap);
        }

    }

    /**
     * The get in the check also marks the entry as recently used before it is removed.
     */
    public void remove(String key) {
        if (key != null && this.cache.get(key) != null) {
            this.cache.remove(key);
        }

    }

    /**
     * Replacing the cache first empties the old one, so entries are not carried over to the new
     * limit.
     */
    public void setLimit(long newLimit) {
        if (this.cache != null) {
            this.clear();
        }

        // The LruCache measures each entry by its bitmap's byte count.
        this.cache = new LruCache((int) newLimit) {
            @Override
            protected int sizeOf(Object key, Object value) {
                Bitmap bitmap = (Bitmap) value;
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        PLog.out("MemoryCache", "MemoryCache will use up to " + this.limitBytes / 1024.0D / 1024.0D + "MB");
    }
}
