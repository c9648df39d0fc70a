package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.LruCache;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the thumbnails of the image grid on two worker threads, keeps the recent ones in memory
 * and saves new ones to the thumbs folder. A view gets the thumbnail of the image it was last
 * given.
 */
class ThumbBuilder {
	LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(100);
	Map<ImageInfo, ImageView> viewMap = new WeakHashMap<ImageInfo, ImageView>();
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	private Context context;

	ThumbBuilder(Context context) {
		this.context = context;
	}

	void extractThumbnail(ImageInfo info, ImageView view) {
		if (info == null || info.image == null)
			return;
		// a recycled view shows nothing for a previous image any more
		for (Map.Entry<ImageInfo, ImageView> e : viewMap.entrySet()) {
			if (e.getValue() == view) {
				viewMap.remove(e.getKey());
				break;
			}
		}
		viewMap.put(info, view);
		Bitmap bmp = bitmapCache.get(info.image);
		if (bmp != null) {
			view.setImageBitmap(bmp);
			return;
		}
		view.setImageBitmap(null);
		executor.submit(new ThumbLoadTask2(this, info, view));
	}

	/**
	 * Writes the thumbnail into the thumbs folder under a hash of the image's path and its file
	 * name.
	 */
	void saveThumb(String image, Bitmap bmp) {
		String name = Utils.md5sum(image) + "_" + image.substring(image.lastIndexOf("/") + 1);
		File dir = new File(Utils.getSdcardPath() + "/YueYue/appdata/thumbs");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static int readPictureDegree(String path) {
		return Utils.getJpgRotation(path);
	}

	static Bitmap rotateBitmap(Bitmap bmp, int degree) {
		if (bmp == null || degree == 0)
			return bmp;
		Matrix m = new Matrix();
		m.postRotate(degree);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}
}
