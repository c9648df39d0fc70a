/*
 * Keeps downloaded files in one directory under a byte limit and names each file after its URL.
 * getCacheFile turns a URL into a path and isCached tests that path. The dnFile methods either
 * return an existing file or fetch it with DnReq, on the caller's thread or through two pools
 * built on first use that run DnFileTask: one thread for URLs already on disk and threadCount
 * threads for downloads. Pooled downloads and refreshCacheFile pass the new file to addCacheFile,
 * which scans the directory once, keeps a running size total and deletes entries from the front of
 * the sorted list while the limit is exceeded. The no-argument constructor needs
 * setDefaultCachePath to have been called first.
 */
package com.gardenix.utils.dn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnFile {
	private static String defaultCachePath = null;
	private static int defaultCacheSize = 10444800;
	private static int defaultThreadCount = 3;
	private int threadCount = 3;
	private String cacheDir;
	private long maxCacheSize;
	private long totalSize;
	private boolean scanned = false;
	private ExecutorService downloadPool = null;
	private ExecutorService cachedPool = null;
	/**
	 * Known cache files in the order CacheEntryComparator gives after the scan, with later
	 * additions appended; index 0 is the next one deleted.
	 */
	private ArrayList cacheEntries = new ArrayList();
	/**
	 * Requests that DnFileTask is currently handling; tasks lock this list to find another request
	 * for the same URL.
	 */
	ArrayList loadingRequests = new ArrayList();

	public DnFile(String cacheDir, long maxCacheSize, int threadCount) {
		this.cacheDir = cacheDir;
		this.maxCacheSize = maxCacheSize;
		this.threadCount = threadCount;
	}
	public DnFile() {
		this.cacheDir = this.defaultCachePath;
		this.maxCacheSize = this.defaultCacheSize;
		this.threadCount = this.defaultThreadCount;
		if(this.cacheDir == null)
			throw new IllegalArgumentException("the default cache path can't be null");
	}
	
	private void scanCacheDir()
	{
		if(scanned == true)
			return;
		// Set before listing, so a missing or empty directory also counts as scanned and is never
		// listed again.
		scanned = true;
		totalSize = 0;
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();
		if(files == null || files.length <= 0) {
			return;
		}
		ArrayList list = new ArrayList();
		for(int i = 0; i < files.length; i++) {
			CacheEntry entry = new CacheEntry(this);
			entry.path = files[i].getAbsolutePath();
			entry.lastModified = files[i].lastModified();
			entry.size = files[i].length();
			list.add(entry);
			totalSize += entry.size;
		}
		CacheEntry[] entrys = (CacheEntry[])list.toArray(new CacheEntry[list.size()]);
		Arrays.sort(entrys, new CacheEntryComparator(this));
		synchronized (cacheEntries) {
			for(int i = 0; i < entrys.length; i++) {
				cacheEntries.add(entrys[i]);
			}
		}
	}
	
	final void addCacheFile(String url) {
		File file = new File(url);
		if(!file.exists())
			return;

		scanCacheDir();
		CacheEntry entry = new CacheEntry(this);
		entry.path = file.getAbsolutePath();
		entry.lastModified = file.lastModified();
		entry.size = file.length();
		synchronized (cacheEntries) {
			cacheEntries.add(entry);
		}
		totalSize += entry.size;
		
		if(totalSize > maxCacheSize) {
			// Example: with a limit of 100 and entries of 40 and 50, adding 30 gives 120; the 40
			// at index 0 is removed and deleted, leaving 80, and the loop ends.
			while(totalSize > maxCacheSize) {
				CacheEntry lastEntry = null;
				synchronized (cacheEntries) {
					// Stops with one entry left, so a single file larger than the limit is kept.
					if(cacheEntries.size() <= 1) {
						return;
					}
					lastEntry = (CacheEntry)cacheEntries.remove(0);
					totalSize -= lastEntry.size;
				}
				if(lastEntry != null && lastEntry.path != null) {
					File f = new File(lastEntry.path);
					f.delete();
				}
			}
		}
	}
	public static void setDefaultCachePath(String cachePath) {
		defaultCachePath = cachePath;
	}
	public static void setDefaultCacheSize(int maxSize) {
		defaultCacheSize = maxSize;
	}
	public static void setDefaultThreadPool(int count) {
		defaultThreadCount = count;
	}
	public void clearCacheFile()
	{
		stopAll();
		if(cacheDir != null) {
			File dir = new File(cacheDir);
			File[] files = dir.listFiles();
			if(files != null && files.length > 0) {
				for(int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		}
		synchronized (cacheEntries) {
			cacheEntries.clear();
			totalSize = 0;
		}
	}
	public String dnFile(String url) {
		if(url == null)
			return null;
		String file = getCacheFile(url);
		if(isCached(url)) {
			return file;
		}
		DnReq req = new DnReq(url, file);
		if(req.dnFile()) {
			return file;
		}
		return null;
	}
	public void dnFile(String url, DnReq.OnDnListener listener) {
		dnFile(url, listener, true);
	}
	public void dnFile(String url, DnReq.OnDnListener listener, boolean isAllowCache) {
		// The listener must be non-null here; it hears of a null URL at once, on the calling
		// thread.
		if(url == null) {
			listener.onFinish(url, null);
			return;
		}
		if(downloadPool == null)
			downloadPool = Executors.newFixedThreadPool(threadCount);
		if(cachedPool == null)
			cachedPool = Executors.newFixedThreadPool(1);
		String file = getCacheFile(url);
		DnReq req = new DnReq(url, file);
		req.setDnListener(listener);
		// Cached URLs get their own thread so they are not queued behind downloads; with
		// isAllowCache false the task skips the cache and downloads again.
		if(isCached(url) && isAllowCache) {
			cachedPool.submit(new DnFileTask(this, req, listener, isAllowCache));
		} else {
			downloadPool.submit(new DnFileTask(this, req, listener, isAllowCache));
		}
	}
	/**
	 * Blocks the calling thread: fetches url again, keeping the cached copy when the server sends
	 * the same length, and returns the cache file, or null when the fetch failed. The three limits
	 * are not applied by this cache; callers pass -1.
	 */
	public File refreshCacheFile(String url, int width, int height, int maxSize) {
		if(url == null)
			return null;
		String file = getCacheFile(url);
		DnReq req = new DnReq(url, file);
		if(req.dnFile()) {
			addCacheFile(file);
			return new File(file);
		}
		return null;
	}
	public String dnFileNoThread(String url, DnReq.OnDnListener listener) {
		String file = getCacheFile(url);
		// On a cache hit the listener is not called; the caller only gets the returned path.
		if(!isCached(url)) {
			DnReq req = new DnReq(url, file);
			req.setDnListener(listener);
			if(!req.dnFile()) {
				file = null;
			}
		}
		return file;
	}
	public String getCacheFile(String url) {
		if(url == null)
			return null;
		String path = cacheDir;
		File dir = new File(path);
		if(!dir.exists())
			dir.mkdirs();
		String name;
		int index;
		// The part from the last slash on is kept, slash included, and that slash separates it
		// from cacheDir; a URL with no slash is joined to cacheDir directly.
		index = url.lastIndexOf('/');
		if(index == -1)
			name = url;
		else 
			name = url.substring(index);
		name = name.replace("?", "");
		name = name.replace("&", "");
		name = name.replace("=", "");
		name = name.replace(".", "");
		name = name.replace(":", "");
		name += url.hashCode();
		return path + name + ".img";
	}
	public boolean isCached(String url) {
		String file  = getCacheFile(url);
		File f = new File(file);
		if(f.exists()) 
			return true;
		return false;
	}
	public void stopAll()
	{
		// shutdownNow interrupts running tasks, and DnReq checks for that while reading; the
		// fields are cleared so the next pooled dnFile builds new pools.
		if(downloadPool != null) {
			downloadPool.shutdown();
			downloadPool.shutdownNow();
			downloadPool = null;
		}
		if(cachedPool != null) {
			cachedPool.shutdown();
			cachedPool.shutdownNow();
			cachedPool = null;
		}
	}
}
