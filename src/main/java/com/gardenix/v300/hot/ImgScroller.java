/*
 * Shows one image at a time from a list of file paths or http(s) URLs, and slides between them on
 * a swipe, on a timer, or when next or prev is called. loadImage puts entries on a small
 * loadQueue. A loader thread decodes or downloads each one and posts onBitmapLoaded back to the UI
 * thread, which stores the result as JPEG bytes in a three-entry bitmapCache. A second thread
 * keeps reloading the image before the current one, while getImageBitmap queues the current and
 * following images on a cache miss. Both threads poll until close sets closed, and currentIndex is
 * the shared position they all read.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.ImageUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;

import java.io.File;
import java.util.ArrayList;

public class ImgScroller extends FrameLayout{
	/**
	 * Passed as both the requested width and height to ImageUtils.getBitmapInSampleSize for every
	 * decoded image.
	 */
	int defaultWidth = 640;
	private ImageView imageView;
	ImageView snapshotView;
	private ProgressBar progressBar;
	private FrameLayout container; //用来切换的容器
	private ImgScroller.OnImageSwitchListener imageSwitchListener;
	private DefaultIconRes defaultIconRes;
	View.OnClickListener clickListener;
	boolean unusedFlagY;
	int unusedInt;
	boolean unusedFlagZ;
	
	int currentIndex = 0;
	DnFile fileDownloader = new DnFile();
	volatile boolean playing = false;
	int intervalMs = 4000;
	Handler handler = new Handler();
	/**
	 * Holds ImageEntry objects, one for each non-null string given to setImages or addImages.
	 */
	ArrayList images = new ArrayList(); //所有图片的路径
	
	boolean interceptDisallowed = false;
	/**
	 * Advances one image and posts itself again, so after play it repeats every intervalMs until
	 * stop or close removes it from the handler.
	 */
	Runnable playRunnable = new Runnable() {
		
		@Override
		public void run() {
			next();
			handler.postDelayed(playRunnable, intervalMs);
		}
	};
	
	private ArrayList<ImageData> bitmapCache = new ArrayList<ImageData>();
	boolean preloadStarted = false;
	private Runnable preloadRunnable = //加载前面一张效果图
			new Runnable() {
		
		@Override
		public void run() {
			//防止所有图片均没有到时，会加载全是一张最先加载好的图
			while(images.size() == 0){
				if (closed) break;
				Utils.sleep(300);
				continue;
			}
			// Each second, reloads the image just before currentIndex, skipping the round while
			// snapshotView is visible. Index -1 wraps to the last image: with five images and
			// currentIndex 0, index 4 is loaded.
			while(true){
				if (closed) break;
				Utils.sleep(1000);
				if (snapshotView.getVisibility() == View.VISIBLE) continue;
				
				//防止preLoad混乱了次序
				int index = currentIndex - 1;
				if (index < 0)
					index = images.size() - 1;
				if (index < 0) 
					continue;
				
				if (index >= images.size())
					continue;
				
				ImageEntry entry;
				// The list can change under this thread, so a failed lookup only skips this round.
				try{
					entry = (ImageEntry) images.get(index);
				} catch(Exception e){
					continue;
				}
				if (entry == null) continue;
				loadImage(entry , index);
			}
		}
	};
	
	volatile boolean closed = false;
	volatile boolean loaderRunning = false;
	/**
	 * At most three pending loads, shared by the UI thread and the loader thread and accessed only
	 * under its own lock.
	 */
	ArrayList<ImagePosition> loadQueue = new ArrayList<ImagePosition>();
	private Runnable loaderRunnable = 
			new Runnable() {
		
		@Override
		public void run() {
			while (true){
				if (closed){
					break;
				}
				// Polls every 100 ms, so the thread notices closed within one interval.
				Utils.sleep(100);
				
				ImageEntry info;
				int index;
				synchronized (loadQueue) {
					if (loadQueue.size() == 0)
						continue;
					ImagePosition _data = loadQueue.remove(0);
					info = _data.info;
					index = _data.index;
				}
				if (info == null) continue;
				
				// An entry that already has a bitmap is used as it is. Otherwise a local path is
				// decoded directly, and a URL is first fetched to a file by fileDownloader; the
				// entry is skipped if that returns null. An entry with neither set posts a null
				// bitmap.
				Bitmap bitmap = info.bitmap;
				if (bitmap == null){
					if (!Utils.isEmpty(info.path)){
						bitmap = ImageUtils.getBitmapInSampleSize(info.path, defaultWidth, defaultWidth);
					} else if (!Utils.isEmpty(info.url)){
						File file = fileDownloader.refreshCacheFile(info.url, -1, -1, -1);
						if (file == null)
							continue;
						bitmap = ImageUtils.getBitmapInSampleSize(file.getAbsolutePath(), defaultWidth, defaultWidth);
					}
				}
				final Bitmap bitmapf = bitmap;
				final ImageEntry infof = info;
				final int indexf = index;
				// The result goes back through post, so imageView and bitmapCache are touched only
				// on the UI thread.
				post(new Runnable() {
					
					@Override
					public void run() {
						onBitmapLoaded(bitmapf, infof, indexf);
					}
				});
			}
		}
	};
	
	/**
	 * Acts on release. A leftward drag of more than 20 pixels calls prev and a rightward one calls
	 * next: a press at 100 and release at 60 gives 40, so prev runs. Under 20 pixels counts as a
	 * tap, which hides the snapshot and calls clickListener with a null view. A difference of
	 * exactly 20 matches no branch. A swipe and a tap both stop autoplay.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		float downX = 0f;	
		float movex = 0f;
		static final float minDistanceToChange = 20f;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Unless disabled through disallowInterceptTouchEvent, asks the parent not to
			// intercept from down through move so it does not take the swipe. The request is
			// released on up or cancel.
			if(!interceptDisallowed)
				getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				movex = downX;
				break;
			case MotionEvent.ACTION_MOVE:
				movex = event.getX();
				break;
				
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if(downX - movex > minDistanceToChange){
					prev();
					if (playing)
						stop();
				} else if(movex - downX > minDistanceToChange){
					next();
					if (playing)
						stop();
				} else if (Math.abs(downX - movex) < minDistanceToChange){
					//当为点击事件时，清空动画，并取消播放
					if (playing) stop();
					
					snapshotView.clearAnimation();
					snapshotView.setVisibility(View.GONE);
					
					if (clickListener != null)
						clickListener.onClick(null);
				}
				break;
			}
			return true;
		}
	};
	
	public ImgScroller(Context context) {
		super(context);
		initViews(context);
	}

	public ImgScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	public ImgScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	/**
	 * Matches by ImageEntry identity and decodes a new Bitmap from the stored JPEG bytes on each
	 * hit. It returns null on a miss or for a null entry.
	 */
	private Bitmap getCachedBitmap(ImageEntry entry){
		if (entry != null){
			ImageData t = null;
			synchronized (bitmapCache) {
				for (int i = 0; i < bitmapCache.size(); i++) {
					t = bitmapCache.get(i);
					if (t.info == entry){
						if (t.data != null){
							return BitmapFactory.decodeByteArray(t.data, 0, t.data.length);
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Requires a non-empty images list because the modulo divides by its size. getImageBitmap
	 * calls this only after checking currentIndex against that size.
	 */
	private void preloadNext(){
		int index = (currentIndex + 1) % images.size();
		ImageEntry entry;
		entry = (ImageEntry) images.get(index);
		loadImage(entry , index);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}
	
	/**
	 * Stacking order matters. The progress bar lies under imageView inside container, so it shows
	 * only where imageView draws nothing. snapshotView is added last, above container, to carry
	 * the snapshot during a switch. Touches are handled on container.
	 */
	private void initViews(Context context){
		
		defaultIconRes = DefaultIconRes.getInstance(context);
		setBackgroundColor(0xffa9a9a9);
		
		FrameLayout.LayoutParams flp;
		flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		container = new FrameLayout(context);
		addView(container, flp);
		container.setClickable(true);
		container.setOnTouchListener(touchListener);

		flp = new FrameLayout.LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(30));	
		flp.gravity = Gravity.CENTER;
		progressBar = new ProgressBar(context);
		container.addView(progressBar, flp);
		
		flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageBitmap(defaultIconRes.getIcon600x191());
		container.addView(imageView, flp);
		
		flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		snapshotView = new ImageView(context);
		addView(snapshotView, flp);
	}
	
	/**
	 * Stores the bitmap as quality-90 JPEG bytes rather than as a Bitmap. An entry that is already
	 * cached is left as it is, and when three are held the oldest is dropped first.
	 */
	private void cacheBitmap(Bitmap bitmap, ImageEntry info){
		if (bitmap == null) return;
		if (info == null) return;
		
		ImageData data = new ImageData(this);
		data.info = info;
		data.data = ImageUtils.bitmap2JpgBytes(bitmap, 90);
		if (data.data == null) return;
		
		synchronized (bitmapCache) {
			int i = 0;
			for (i = 0; i < bitmapCache.size(); i++) {
				if (bitmapCache.get(i).info == data.info){
					return;
				}
			}
			if (bitmapCache.size() >= 3){
				bitmapCache.remove(0);
			}
			bitmapCache.add(data);
		}
	}
	
	/**
	 * Caches every result but shows it only if the user is still on that index. A bitmap for index
	 * 2 that arrives after a swipe to 3 is cached and not displayed.
	 */
	final void onBitmapLoaded(Bitmap bitmap, ImageEntry info, int _index) {
		
		cacheBitmap(bitmap, info);
		
		if (_index == currentIndex){
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Draws container as it looks now into a bitmap and lays that snapshot over it. The snapshot
	 * then slides out by one width while container slides in from the other side over 300 ms. This
	 * has to run before imageView gets the new image, so the snapshot holds the old one. A
	 * container that has not been laid out gets no animation, and for prev the width is negated,
	 * which reverses both directions.
	 */
	private void animateSwitch(boolean isNext) {
		
		int totalWidth = container.getWidth(), totalHeight = container.getHeight();		
		if(totalWidth <= 0 || totalHeight <= 0)
			return;
		
		Bitmap curbm = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888); // 这里有可能出现内存不足
		Canvas canvas =new Canvas(curbm);
		container.draw(canvas);
		
		snapshotView.setImageBitmap(curbm);
		snapshotView.setVisibility(View.VISIBLE);
		if (!isNext)
			totalWidth = -totalWidth;
		
		Animation animSet,animScale;
		animSet = new AnimationSet(false);
		animScale = new TranslateAnimation(0, -totalWidth, 0, 0);
		animScale.setDuration(300);
		animScale.setFillAfter(false);
		animScale.setFillBefore(false);		
		animScale.setInterpolator(new AccelerateInterpolator(0.5f));
		((AnimationSet)animSet).addAnimation(animScale);		


		
		snapshotView.startAnimation(animSet);
		animSet.setAnimationListener(new AnimationSet.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				snapshotView.clearAnimation();
				snapshotView.setVisibility(View.GONE);
			}
		});
		
		Animation animSet1;
		animSet1 = new AnimationSet(false);
		animScale = new TranslateAnimation(totalWidth, 0, 0, 0);
		animScale.setDuration(300);
		animScale.setFillAfter(false);
		animScale.setFillBefore(false);		
		animScale.setInterpolator(new AccelerateInterpolator(0.5f));
		((AnimationSet)animSet1).addAnimation(animScale);		
		
		animSet1.setAnimationListener(new AnimationSet.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				container.clearAnimation();
			}
		});
		container.startAnimation(animSet1);
	}
	
	private boolean isNetUrl(String url){
		if (url.startsWith("http://") || url.startsWith("https://")){
			return true;
		}
		return false;
	}
	
	private void clearBitmapCache(){
		if (bitmapCache != null) {
			for (ImageData data : bitmapCache) {
				if (data != null){
					data.data = null;
					data.info = null;
				}
			}
			bitmapCache.clear();
		}
	}
	
	private void startPreloadThread(){
		if (!preloadStarted){
			preloadStarted = true;
			
			new Thread(preloadRunnable).start();
		}
	}
	
	/**
	 * Returns the cached bitmap for currentIndex. On a miss it queues the current and next images,
	 * starts the preload thread once and returns null; the image then arrives through
	 * onBitmapLoaded.
	 */
	private Bitmap getImageBitmap(){
		if (currentIndex < 0 || currentIndex >= images.size())
			return null;
		
		ImageEntry entry = (ImageEntry) images.get(currentIndex);
		if (entry == null) return null;
		Bitmap b = getCachedBitmap(entry);
		if (b == null){
			loadImage(entry, currentIndex);
			preloadNext();
			startPreloadThread();
		}
		return b;
	}
	
	/**
	 * Appends without checking for duplicates and skips null strings, then refreshes the image
	 * shown for currentIndex.
	 */
	public void addImages(String[] _urls){
		if (_urls == null) return;
		
		String p;
		ImageEntry entry;
		for (int i = 0; i < _urls.length; i++) {
			p = _urls[i];
			if (p == null)
				continue;
			entry = new ImageEntry(this);
			if (isNetUrl(p)){
				entry.url = p;
			} else {
				entry.path = p;
			}
			images.add(entry);
		}
		
		imageView.setImageBitmap(getImageBitmap());
	}
	
	/**
	 * Only empties the pending load queue. images, currentIndex and the cache stay as they are.
	 */
	public void clearImages(){
		synchronized (loadQueue) {
			loadQueue.clear();
		}
	}
	
	/**
	 * Setting closed makes both worker loops exit at their next check.
	 */
	public void close() {
		handler.removeCallbacks(playRunnable);
		handler.removeCallbacksAndMessages(null);
		closed = true;
		clearBitmapCache();
		bitmapCache.clear();
		fileDownloader.stopAll();
	}
	
	public void disallowInterceptTouchEvent(boolean disallow){
		interceptDisallowed = disallow;
	}
	
	/**
	 * Queues entry for the loader thread and moves it to the back if it is already queued. With
	 * three pending, the oldest is dropped: [A,B,C] plus D gives [B,C,D]. The first call starts
	 * the loader thread.
	 */
	public void loadImage(ImageEntry entry, int index) {
		if (entry == null) return;
		ImagePosition data = new ImagePosition();
		data.info = entry;
		data.index = index;
		
		synchronized (loadQueue) {
			for (int i = 0; i < loadQueue.size(); i++) {
				if (loadQueue.get(i).info == entry){
					loadQueue.remove(i);
					break;
				}
			}
			
			if (loadQueue.size() >= 3){
				loadQueue.remove(0);
			}
			loadQueue.add(data);
		}
		
		if (!loaderRunning){
			loaderRunning = true;
			
			new Thread(loaderRunnable).start();
		}
	}
	
	// 向后切换
	public void next(){
		// Wraps to 0 after the last image. animateSwitch captures the old image before imageView
		// is cleared and set to the cached bitmap, or to null while the image loads.
		int size = images.size();
		if (size == 0) return;
		
		currentIndex = (currentIndex + 1) % size;
		
		animateSwitch(true);
		imageView.setImageBitmap(null);
		imageView.setImageBitmap(getImageBitmap());
		
		
		if (imageSwitchListener != null)
			imageSwitchListener.onSwitch(size, currentIndex);
	}
	
	/**
	 * The playing flag keeps repeated calls from posting playRunnable twice.
	 */
	public void play(){
		if (!playing){
			playing = true;
			handler.postDelayed(playRunnable, intervalMs);
		}
	}
	
	public void prev(){
		int size = images.size();
		if (size == 0) return;
		
		// Adding size before subtracting keeps the result non-negative: index 0 of 5 becomes 4.
		currentIndex = (currentIndex + size - 1) % size;
		
		animateSwitch(false);
		imageView.setImageBitmap(null);
		imageView.setImageBitmap(getImageBitmap());
		
		if (imageSwitchListener != null)
			imageSwitchListener.onSwitch(size, currentIndex);
	}
	
	public void setImages(String[] _urls){
		if (_urls == null) return;
		
		//防止重复设置
		if (images.size() > 0 && images.size() == _urls.length){
			String _path,itemPath, itemUrl;
			int ok = 0;
			for (int i = 0; i < _urls.length; i++) {
				itemPath = _urls[i];
				itemUrl = ((ImageEntry)images.get(i)).url;
				_path = ((ImageEntry)images.get(i)).path;
				
				if (itemPath != null && itemPath.length() > 0){
					if (itemUrl != null && itemUrl.length() > 0){
						if (itemPath.equals(itemUrl))
							ok++;
					}
					if (_path != null && _path.length() > 0){
						if (itemPath.equals(_path))
							ok++;
					}
				}
			}
			
			// Every position matched the url or path of the entry at the same index, so the same
			// list is kept along with currentIndex and nothing is reloaded.
			if (ok == _urls.length)
				return;
		}
		
		// New ImageEntry objects are built, so cache and queue lookups, which compare by identity,
		// do not match entries from the earlier list.
		images.clear();
		String p;
		ImageEntry entry;
		for (int i = 0; i < _urls.length; i++) {
			p = _urls[i];
			if (p == null)
				continue;
			entry = new ImageEntry(this);
			if (isNetUrl(p)){
				entry.url = p;
			} else {
				entry.path = p;
			}
			images.add(entry);
		}

		// Keeps the position when the new list is long enough and otherwise restarts at 0.
		if (currentIndex >= images.size())
			currentIndex = 0;
		imageView.setImageBitmap(getImageBitmap());
	}
	
	public void setInterval(int ms){
		intervalMs = ms;
	}
	
	// TODO 目前只对imageview做
	public void setScaleType(ScaleType bType){
		imageView.setScaleType(bType);
	}
	
	public void setOnImageSwitchListener(ImgScroller.OnImageSwitchListener l){
		imageSwitchListener = l;
	}
	
	public void stop(){
		handler.removeCallbacks(playRunnable);
		playing = false;
	}
	

	public static interface OnImageSwitchListener {
	
		/*
		 * 图片切换方法
		 * @param nImage 总数量
		 * @param curIndex 当前序号( 0 - nImage-1)
		 */
		public void onSwitch(int nImage, int curIndex);

	}
}
