package com.gardenix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Decoding local images at a bounded size, thumbnails and JPEG bytes.
 */
public class ImageUtils {

	/**
	 * The largest power of two that keeps both sides at or above the requested ones.
	 */
	private static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	public static Bitmap getBitmapInSampleSize(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap getBitmapInSampleSize(byte[] data, int reqWidth, int reqHeight) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeFile(String path, int size) {
		return decodeFile(path, size, false);
	}

	/**
	 * Decodes with the longer side at most size, turned upright by the EXIF orientation when
	 * rotate is set.
	 */
	public static Bitmap decodeFile(String path, int size, boolean rotate) {
		Bitmap bitmap = Utils.decodeFile(path, size);
		if (bitmap == null) {
			return null;
		}
		if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
			Bitmap scaled = Utils.scaleBitmap(bitmap, size);
			if (scaled != null) {
				bitmap = scaled;
			}
		}
		if (rotate) {
			int degree = Utils.getJpgRotation(path);
			if (degree != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		}
		return bitmap;
	}

	/**
	 * A width x height image cut from the middle of the source at the same aspect ratio. With
	 * recycle set, the source is recycled.
	 */
	public static Bitmap createThumbnail(Bitmap src, int width, int height, boolean recycle) {
		if (src == null || width <= 0 || height <= 0) {
			return null;
		}
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int cropW = srcW;
		int cropH = (int) ((long) srcW * height / width);
		if (cropH > srcH) {
			cropH = srcH;
			cropW = (int) ((long) srcH * width / height);
		}
		if (cropW < 1) {
			cropW = 1;
		}
		if (cropH < 1) {
			cropH = 1;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(width / (float) cropW, height / (float) cropH);
		Bitmap thumb = Bitmap.createBitmap(src, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH, matrix, true);
		if (recycle && thumb != src) {
			src.recycle();
		}
		return thumb;
	}

	public static byte[] bitmap2JpgBytes(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
			return null;
		}
		return out.toByteArray();
	}
}
