/*
 * Adds bitmap decoding on top of the file cache. decodeSampled reads the image bounds, decodes
 * with a sample size and then scales so that the longer side is at most size. The synchronous
 * dnImg decodes on the caller's thread. The OnDnImgListener form hands a DnImgDecodeListener to
 * the pooled dnFile, and the OnDnImgCacheListener form runs DnImgCacheTask on a separate
 * one-thread pool; the other overloads wrap their listener types in an OnDnImgListener.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnImg extends DnFile{

	/**
	 * Bound to the main looper; DnImgCacheTask posts cached bitmaps through it.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService imgThreadPool = null;
	private String url = null;

	/**
	 * Gets the decoded bitmap, or a null bitmap and file when loading failed; progress comes in
	 * bytes. Both are called on the main thread.
	 */
	public static interface OnDnImgListener {
		void onFinish(String url, String file, Bitmap bitmap);
		void onProgress(String url, int downloadSize, int totalSize);
	}

	/**
	 * Also gets the cached copy first, when there is one, before the fresh download.
	 */
	public static interface OnDnImgCacheListener extends OnDnImgListener {
		void onCache(String url, String file, Bitmap bitmap);
	}

	/**
	 * Gets the result with its url, in one of two forms; implementers override the one they use.
	 */
	public static interface DnImgListener {
		default void onDnImg(Bitmap bitmap, String url) {
		}
		default void loadImg(Bitmap bitmap, String url, Object obj) {
		}
	}

	/**
	 * onStart when the request is made, onComplet with the result.
	 */
	public static interface ImageLoadListener {
		void onStart();
		void onComplet(Bitmap bitmap, String url);
	}

	/**
	 * isImmediate tells that the image came from the cache without a download.
	 */
	public static interface DnImageListener {
		void onDownloadOk(boolean isImmediate, Bitmap bitmap);
	}

	public static interface DnImgCallback {
		void onLoaded(Bitmap bmp, String url);
	}

	public DnImg() {
		super();
	}
	public DnImg(String cacheDir, long maxCacheSize, int threadCount) {
		super(cacheDir, maxCacheSize, threadCount);
	}
	
	private Bitmap drawScaled(Bitmap bitmap, int width, int height, Bitmap.Config config) {
		// Bitmap.createBitmap rejects zero sizes, so a very flat ratio that rounds a side down to
		// 0 still gives a side of one pixel.
		if(width < 1)
			width = 1;
		if(height < 1)
			height = 1;
		Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(newBitmap);
		PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0
				, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		canvas.setDrawFilter(filter);
		// A null source rect draws the whole bitmap stretched into the target; the filter flags
		// smooth the resampling.
		Rect rSrc = null;
		Rect rDst = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, rSrc, rDst, null);
		return newBitmap;
	}
	
	private Bitmap scaleBitmap(Bitmap bitmap, int size, Bitmap.Config config, boolean noLarget) {
		Bitmap newBitmap = bitmap;
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		// An image smaller than size on both sides is returned as it is; one with a side equal to
		// size is still redrawn.
		if(noLarget && srcWidth < size && srcHeight < size) {
			//不自动拉伸
		} else {
			int desWidth;
			int desHeight;
			// The longer side becomes size. Example: 800x400 with size 200 gives ratio 2.0 and
			// 200x100; 300x600 gives ratio 0.5 and 100x200.
			float ratio = srcWidth/(float)srcHeight;
			if(ratio < 1.0f) {
				desWidth = (int)(ratio*size);
				desHeight = size;
			} else {
				desHeight = (int)(size/ratio);
				desWidth = size;
			}
			newBitmap = drawScaled(bitmap, desWidth, desHeight, config);
		}
		return newBitmap;
	}
	final Bitmap decodeSampled(String file, int size, Bitmap.Config config) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth, outHeight and outMimeType, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(file, options);
		int maxValue = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
		if(maxValue > size) {
			// Integer division, and the decoder rounds the factor down to a power of two. Example:
			// a 1000-pixel side with size 300 gives 3, the decode comes out near 500, and
			// scaleBitmap brings it to 300.
			options.inSampleSize = maxValue/size;
		}
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(file, options);
		if(bitmap != null) {
			// With no config given, PNG keeps an alpha channel with ARGB_8888 and other types use
			// RGB_565; the config only takes effect when scaleBitmap redraws the image.
			if(config == null) {
				if(options.outMimeType != null && options.outMimeType.equals("image/png")) {
					config = Bitmap.Config.ARGB_8888;
				} else {
					config = Bitmap.Config.RGB_565;
				}
			}
			bitmap = scaleBitmap(bitmap, size, config, true);
		}
		return bitmap;
	}

	public Bitmap dnImg(String url, int size) {
		return dnImg(url, size, (Bitmap.Config)null);
	}
	
	public Bitmap dnImg(String url, int size
			, Bitmap.Config config) {
		Bitmap bitmap = null;
		// Blocks for the download when the file is not cached; returns null when the download or
		// the decode fails.
		if(url == null || size <= 0)
			return null;
		String file = getCacheFile(url);
		if(isCached(url)) {
			bitmap = decodeSampled(file, size, config);
			return bitmap;
		} else {
			DnReq req = new DnReq(url, file);
			if(req.dnFile()) {
				bitmap = decodeSampled(file, size, config);
				return bitmap;
			}
		}
		return null;
	}

	public void dnImg(String url, int size, OnDnImgCacheListener listener) {
		dnImg(url, size, null, listener);
	}
	public void dnImg(String url, int size, Bitmap.Config config
			, OnDnImgCacheListener listener) {
		// Rejected input is reported at once on the calling thread, not on the main thread.
		if(url == null || size <= 0) {
			listener.onFinish(url, null, null);
			return;
		}
		// Built on first use and built again after stopAll.
		if(imgThreadPool == null) {
			imgThreadPool = Executors.newFixedThreadPool(1);
		}
		imgThreadPool.submit(new DnImgCacheTask(this, url, size, config, listener));
	}
	
	public void dnImg(String url, int size, OnDnImgListener listener) {
		dnImg(url, size, null, listener);
	}
	public void dnImg(String url, int size, Bitmap.Config config
			, OnDnImgListener listener) {
		if(url == null || size <= 0) {
			listener.onFinish(url, null, null);
			return;
		} else {
			// Recorded for getUrl before the request starts.
			this.url = url;
			DnReq.OnDnListener dnlistener = new DnImgDecodeListener(this, listener, size, config);
			dnFile(url, dnlistener);
		}
	}



	public void dnImg(String url, int size, final DnImgListener listener) {
		dnImg(url, size, (Bitmap.Config)null, new OnDnImgListener() {
			@Override
			public void onFinish(String url, String file, Bitmap bitmap) {
				// Both forms are called, so an implementer that overrides both gets the result
				// twice.
				listener.onDnImg(bitmap, url);
				listener.loadImg(bitmap, url, null);
			}
			@Override
			public void onProgress(String url, int downloadSize, int totalSize) {
			}
		});
	}

	public void dnImg(String url, int size, final ImageLoadListener listener) {
		// Called before the request, even when the URL is null and the result will be null.
		listener.onStart();
		dnImg(url, size, (Bitmap.Config)null, new OnDnImgListener() {
			@Override
			public void onFinish(String url, String file, Bitmap bitmap) {
				listener.onComplet(bitmap, url);
			}
			@Override
			public void onProgress(String url, int downloadSize, int totalSize) {
			}
		});
	}

	public void dnImg(String url, int size, final DnImageListener listener) {
		// Taken when the request is made, so it tells whether the file was on disk at that moment.
		final boolean isImmediate = (url != null && isCached(url));
		dnImg(url, size, (Bitmap.Config)null, new OnDnImgListener() {
			@Override
			public void onFinish(String url, String file, Bitmap bitmap) {
				listener.onDownloadOk(isImmediate, bitmap);
			}
			@Override
			public void onProgress(String url, int downloadSize, int totalSize) {
			}
		});
	}

	public void dnImg(String url, int size, final DnImgCallback listener) {
		dnImg(url, size, (Bitmap.Config)null, new OnDnImgListener() {
			@Override
			public void onFinish(String url, String file, Bitmap bitmap) {
				listener.onLoaded(bitmap, url);
			}
			@Override
			public void onProgress(String url, int downloadSize, int totalSize) {
			}
		});
	}

	/**
	 * The bitmap arrives wrapped in a BitmapDrawable, or null.
	 */
	public void dnImg(String url, int size, final IImageLoadCallback listener) {
		dnImg(url, size, (Bitmap.Config)null, new OnDnImgListener() {
			@Override
			public void onFinish(String url, String file, Bitmap bitmap) {
				listener.loaded(bitmap != null ? new BitmapDrawable(bitmap) : null, url);
			}
			@Override
			public void onProgress(String url, int downloadSize, int totalSize) {
			}
		});
	}

	/**
	 * The url of the last image requested from this loader with a listener.
	 */
	public String getUrl() {
		return url;
	}

	/*************************************************Stop*********************************/
	@Override
	public void stopAll()
	{
		// The image pool is shut down too, so queued DnImgCacheTask work is dropped and a running
		// task is interrupted.
		super.stopAll();
		if(imgThreadPool != null) {
			imgThreadPool.shutdown();
			imgThreadPool.shutdownNow();
			imgThreadPool = null;
		}
	}
}
