package com.gardenix.common.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The pictures on the device (from the media store) and their thumbnails, which are made once and
 * kept as files in the image cache folder.
 */
public class ImageStore {
	public static final int THUMB_SIZE = 150;

	/**
	 * One picture: image is a file path or a url, thumb a smaller copy of it.
	 */
	public static class ImageInfo {
		public String image;
		public String thumb;
		public String describe;
		public long fileSize;
		public boolean selected;
	}

	/**
	 * The device's pictures, newest first.
	 */
	public static ArrayList<ImageInfo> getImages(Context context) {
		ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				if (path == null || !new File(path).exists())
					continue;
				ImageInfo info = new ImageInfo();
				info.image = path;
				info.fileSize = c.getLong(1);
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	/**
	 * Where the thumbnail of the picture is kept.
	 */
	public static String getThumbFile(ImageInfo info) {
		if (info == null || info.image == null)
			return null;
		return Utils.getSdcardPath() + "/YueYue/appdata/imageCahe/" + Utils.md5sum(info.image + info.fileSize) + ".thumb";
	}

	/**
	 * The thumbnail of a local picture (upright, THUMB_SIZE square), made and kept on first use;
	 * null when the picture cannot be read.
	 */
	public static Bitmap getThumbnail(Context context, ImageInfo info) {
		String thumbFile = getThumbFile(info);
		if (thumbFile == null)
			return null;
		File file = new File(thumbFile);
		if (file.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(thumbFile);
			if (bmp != null)
				return bmp;
		}
		Bitmap src = Utils.decodeFile(info.image, THUMB_SIZE);
		if (src == null)
			return null;
		int rotation = Utils.getJpgRotation(info.image);
		if (rotation != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		}
		Bitmap thumb = ThumbnailUtils.extractThumbnail(src, THUMB_SIZE, THUMB_SIZE);
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thumb;
	}
}
