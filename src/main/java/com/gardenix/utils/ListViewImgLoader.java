package com.gardenix.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the images of list rows. Each row asks under its own key; a new request for a key
 * replaces the old one, only the newest visibleItemCount requests are kept, and the newest is
 * loaded first. Decoded bitmaps stay in a memory cache, and listeners are called on the main
 * thread, only for the request still current for their key.
 */
public class ListViewImgLoader {

	private static class Request {
		int key;
		String url;
		int size;
		DnImg.OnDnImgListener listener;
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final DnImg dnImg = new DnImg();
	private final ArrayList<Request> pending = new ArrayList<Request>();
	private final HashMap<Integer, Request> current = new HashMap<Integer, Request>();
	private ExecutorService worker = null;
	private LruCache<String, Bitmap> memoryCache;
	private int visibleItemCount = 10;
	private boolean paused = false;
	private boolean closed = false;
	private boolean running = false;

	public ListViewImgLoader() {
		setMemoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	public void setVisibleItemCount(int count) {
		visibleItemCount = count;
	}

	/**
	 * Bytes of decoded bitmaps kept in memory; the cache starts empty.
	 */
	public synchronized void setMemoryCacheSize(int size) {
		memoryCache = new LruCache<String, Bitmap>(size > 0 ? size : 1) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * A bitmap in the memory cache is handed over at once; otherwise the request is queued.
	 */
	public void loadImage(int key, String url, int size, DnImg.OnDnImgListener listener) {
		Bitmap bitmap;
		synchronized (this) {
			if (closed) {
				return;
			}
			bitmap = (url != null ? memoryCache.get(url + "_" + size) : null);
			Request old = current.remove(key);
			if (old != null) {
				pending.remove(old);
			}
			if (bitmap == null) {
				Request req = new Request();
				req.key = key;
				req.url = url;
				req.size = size;
				req.listener = listener;
				current.put(key, req);
				pending.add(req);
				while (pending.size() > visibleItemCount && pending.size() > 1) {
					Request dropped = pending.remove(0);
					current.remove(dropped.key);
				}
				schedule();
			}
		}
		if (bitmap != null && listener != null) {
			listener.onFinish(url, dnImg.getCacheFile(url), bitmap);
		}
	}

	/**
	 * Queued requests wait until resume.
	 */
	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		schedule();
	}

	/**
	 * Drops every request, stops the downloads and empties the memory cache.
	 */
	public synchronized void close() {
		closed = true;
		pending.clear();
		current.clear();
		if (worker != null) {
			worker.shutdownNow();
			worker = null;
		}
		dnImg.stopAll();
		memoryCache.evictAll();
	}

	private void schedule() {
		if (paused || closed || running || pending.isEmpty()) {
			return;
		}
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
		running = true;
		worker.submit(new Runnable() {
			@Override
			public void run() {
				loadPending();
			}
		});
	}

	private void loadPending() {
		while (true) {
			final Request req;
			synchronized (this) {
				if (paused || closed || pending.isEmpty()) {
					running = false;
					return;
				}
				req = pending.remove(pending.size() - 1);
			}
			Bitmap bitmap = null;
			try {
				bitmap = dnImg.dnImg(req.url, req.size);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			final Bitmap bmp = bitmap;
			synchronized (this) {
				if (closed) {
					running = false;
					return;
				}
				if (bmp != null) {
					memoryCache.put(req.url + "_" + req.size, bmp);
				}
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (ListViewImgLoader.this) {
						if (current.get(req.key) != req) {
							return;
						}
						current.remove(req.key);
					}
					if (req.listener != null) {
						req.listener.onFinish(req.url, bmp != null ? dnImg.getCacheFile(req.url) : null, bmp);
					}
				}
			});
		}
	}
}
