package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Shows one picture of a list at a time, fit to the view; a horizontal fling moves to the next or
 * previous one. Pictures given as urls are downloaded into the cache folder first.
 */
public class ImageViewer extends RelativeLayout {
	/** errorCode of loadDataFinished when the download failed. */
	public static final int RET_DOWNLOAD_FAIL = -1;

	/** Told when a url download starts and ends. */
	public interface LoadListener {
		void loadDataFromUrl();

		void loadDataFinished(int errorCode);
	}

	/** Told after the shown picture changed. */
	public interface SwitchListener {
		void onSwitch();
	}

	/** Told when a picture starts loading, how far its download is and whether it loaded. */
	public interface OnLoadListener {
		void onStart(ImageStore.ImageInfo info);

		void onProgress(int current, int total);

		void onEnd(ImageStore.ImageInfo info, boolean success);
	}

	/** Told the picture shown after a switch and its position. */
	public interface OnSwitchListener {
		void onSwitch(ImageStore.ImageInfo info, int curPos);
	}

	private ImageView imageView;
	private ArrayList<ImageStore.ImageInfo> images = new ArrayList<ImageStore.ImageInfo>();
	private int curSel = -1;
	private Bitmap curBitmap;
	private String cachePath = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";
	private boolean viewPagerSupport;
	private boolean noMoreTips = true;
	private LoadListener loadListener;
	private SwitchListener switchListener;
	private OnLoadListener onLoadListener;
	private OnSwitchListener onSwitchListener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private GestureDetector gestureDetector;
	/** Counts loads so that a late result for an earlier picture is dropped. */
	private int loadSeq;
	private float downX;

	public ImageViewer(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY))
					return false;
				return switchBy(velocityX < 0 ? 1 : -1);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// inside a ViewPager the pager may take over a swipe past the first or last picture
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = event.getX();
		if (viewPagerSupport && getParent() != null) {
			float dx = event.getX() - downX;
			boolean pastEnd = dx < 0 ? curSel >= images.size() - 1 : dx > 0 && curSel <= 0;
			getParent().requestDisallowInterceptTouchEvent(images.size() > 1 && !pastEnd);
		}
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	private boolean switchBy(int step) {
		int sel = curSel + step;
		if (sel < 0 || sel >= images.size()) {
			if (noMoreTips)
				Toast.makeText(getContext(), sel < 0 ? "已经是第一张" : "已经是最后一张", Toast.LENGTH_SHORT).show();
			if (viewPagerSupport && getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(false);
			return false;
		}
		setSel(sel);
		return true;
	}

	public void setImages(ImageStore.ImageInfo[] infos) {
		images.clear();
		if (infos != null) {
			for (ImageStore.ImageInfo info : infos) {
				if (info != null)
					images.add(info);
			}
		}
		curSel = -1;
	}

	public void setImages(String[] paths) {
		images.clear();
		if (paths != null) {
			for (String path : paths) {
				ImageStore.ImageInfo info = new ImageStore.ImageInfo();
				info.image = path;
				images.add(info);
			}
		}
		curSel = -1;
	}

	public ArrayList getImages() {
		return images;
	}

	public int getCurSel() {
		return curSel;
	}

	public ImageStore.ImageInfo getCurImage() {
		return curSel >= 0 && curSel < images.size() ? images.get(curSel) : null;
	}

	public Bitmap getCurBitmap() {
		return curBitmap;
	}

	public void setCurBitmap(Bitmap bmp) {
		curBitmap = bmp;
		imageView.setImageBitmap(bmp);
	}

	public void setUrlImageCachePath(String path) {
		cachePath = path;
	}

	public void setViewPagerSupport(boolean support) {
		viewPagerSupport = support;
	}

	public void showNoMoreTips(boolean show) {
		noMoreTips = show;
	}

	public void setLoadListener(LoadListener l) {
		loadListener = l;
	}

	public void setSwitchListener(SwitchListener l) {
		switchListener = l;
	}

	public void setOnLoadListener(OnLoadListener l) {
		onLoadListener = l;
	}

	public void setOnSwitchListener(OnSwitchListener l) {
		onSwitchListener = l;
	}

	/**
	 * Shows the picture at index (kept within the list) and loads it.
	 */
	public void setSel(int index) {
		if (images.size() == 0)
			return;
		index = Math.max(0, Math.min(index, images.size() - 1));
		curSel = index;
		final ImageStore.ImageInfo info = images.get(index);
		final int seq = ++loadSeq;
		setCurBitmap(null);
		if (switchListener != null)
			switchListener.onSwitch();
		if (onSwitchListener != null)
			onSwitchListener.onSwitch(info, index);
		if (onLoadListener != null)
			onLoadListener.onStart(info);
		final boolean remote = info.image != null && info.image.startsWith("http");
		if (remote && loadListener != null)
			loadListener.loadDataFromUrl();
		final int size = Math.max(Utils.getScreenW(), Utils.getScreenH());
		new Thread(new Runnable() {
			public void run() {
				String path = info.image;
				if (remote) {
					path = new DownloadHelper(cachePath).downloadImageToCache(info.image, new DownloadHelper.ProgressListener() {
						public void onProgress(final int current, final int total) {
							handler.post(new Runnable() {
								public void run() {
									if (seq == loadSeq && onLoadListener != null)
										onLoadListener.onProgress(current, total);
								}
							});
						}
					});
				}
				final Bitmap bmp = path != null ? decode(path, size) : null;
				handler.post(new Runnable() {
					public void run() {
						if (seq != loadSeq)
							return;
						if (bmp != null)
							setCurBitmap(bmp);
						if (remote && loadListener != null)
							loadListener.loadDataFinished(bmp != null ? Utils.RET_SUCCESS : RET_DOWNLOAD_FAIL);
						if (onLoadListener != null)
							onLoadListener.onEnd(info, bmp != null);
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(String path, int size) {
		Bitmap bmp = Utils.decodeFile(path, size);
		int rotation = Utils.getJpgRotation(path);
		if (bmp != null && rotation != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
		return bmp;
	}

	/**
	 * Drops the pictures and the shown bitmap.
	 */
	public void clear() {
		loadSeq++;
		images.clear();
		curSel = -1;
		setCurBitmap(null);
	}
}
