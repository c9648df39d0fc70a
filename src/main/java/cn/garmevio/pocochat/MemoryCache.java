/*
 * Keeps bitmaps in memory under string keys, held through soft references so the garbage collector
 * may still reclaim them, while a running byte total is kept under a limit. put adds the new
 * bitmap's bytes and then calls checkSize, which evicts the least recently accessed entries; get,
 * remove and clear work on the same synchronized map.
 */
package cn.garmevio.pocochat;

import android.graphics.Bitmap;

import com.gardenix.Yue.PLog;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private static final String TAG = "MemoryCache";
	/**
	 * Access-ordered map (third argument true): each get moves its entry to the end, so iteration
	 * in checkSize starts with the least recently used entry.
	 */
	private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
	private long size = 0;
	private long limit = 1000000;
	public MemoryCache(){
		// Replaces the field default with a tenth of the heap ceiling, e.g. a 256 MB heap gives
		// about 25.6 MB.
		setLimit(Runtime.getRuntime().maxMemory() / 10);
	}
	
	public void setLimit(long new_limit){
		limit = new_limit;
		PLog.out(TAG, "MemoryCache will use up to " + limit / 1024. / 1024. + "MB");
	}
	
	public Bitmap get(String id){
		try{
			if(!cache.containsKey(id)){
				return null;
			}
			return (Bitmap)((SoftReference)cache.get(id)).get();
		}catch(NullPointerException ex){
			return null;
		}
	}
	
	public void put(String id, Bitmap bitmap){
		try{
			if(cache.containsKey(id)){
				// A replaced entry's bytes are taken off first so the total counts each key once;
				// a cleared reference counts as 0.
				size -= getSizeInBytes((Bitmap)((SoftReference)cache.get(id)).get());
			}
			SoftReference ref = new SoftReference(bitmap);
			cache.put(id, ref);
			size += getSizeInBytes(bitmap);
			checkSize();
		}catch(Throwable th){
			th.printStackTrace();
		}		
	}
	
	private void checkSize(){
		PLog.out(TAG, "cache size=" + size + " length=" + cache.size());
		// Evicts oldest first until back under the limit, e.g. limit 100, size 130, entries of 20
		// then 40 bytes: both go, leaving 70.
		if(size > limit){
			Iterator iter = cache.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				size -= getSizeInBytes((Bitmap)((SoftReference)entry.getValue()).get());
				iter.remove();
				if(size <= limit)
					break;
			}
			PLog.out(TAG, "Clean cache. New size " + cache.size());
		}
	}
	
	public void clear() {
		cache.clear();
		System.gc();
		size = 0;
		PLog.out(TAG, "Clean cache... ");
	}
	
	long getSizeInBytes(Bitmap bitmap) {
        if(bitmap == null)
            return 0;
       // Bytes per row times rows, e.g. 400 rows of 1600 bytes is 640000.
       return bitmap.getRowBytes() * bitmap.getHeight();
    }

	public void remove(String url) {
		if(cache.containsKey(url)){
			Bitmap b = get(url);
			if(b != null){
				b.recycle();
			}
			cache.remove(url);
		}
	}
}
