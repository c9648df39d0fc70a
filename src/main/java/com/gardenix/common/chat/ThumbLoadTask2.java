/*
 * Makes a thumbnail for one picked image off the UI thread, trying three sources in order. First
 * comes ImageStore's thumbnail, then a saved file in the app's thumbs folder, then the original
 * decoded, rotated by its recorded degree and cropped to 150x150, which is also saved. Each bitmap
 * found is put in the builder's bitmapCache under the image path and handed to a ThumbUiUpdate on
 * the UI thread.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

import java.io.File;

class ThumbLoadTask2 implements Runnable {
	ImageInfo imageInfo;
	ImageView imageView;
	final ThumbBuilder builder;
	/**
	 * The view's context must be an Activity, because results are posted with its runOnUiThread.
	 */
	public ThumbLoadTask2(ThumbBuilder builder, ImageInfo info, ImageView view) {
		this.builder = builder;
		imageInfo = info;
		imageView = view;
	}
	@Override
	public void run() {
		
		Bitmap bmp;
		
		bmp = ImageStore.getThumbnail(imageView.getContext(), imageInfo);
		if (bmp != null)
		{
			builder.bitmapCache.put(imageInfo.image, bmp);
			ThumbUiUpdate uiUpdate = new ThumbUiUpdate(builder, imageInfo, bmp, imageView);
			((Activity)imageView.getContext()).runOnUiThread(uiUpdate);
		}
		else
		{
			// The cache file is named after a hash of the image's full path and its last path
			// segment, so two images with the same file name in different folders do not share one
			// thumbnail.
			String name = Utils.md5sum(imageInfo.image) + "_" + imageInfo.image.substring(imageInfo.image.lastIndexOf("/") + 1, imageInfo.image.length());
			String path =  Utils.getSdcardPath()+"/YueYue/appdata/thumbs"+File.separator+name;
			File f = new File(path);
			// If the saved file exists but fails to decode, nothing is shown and no new thumbnail
			// is made.
			if(f.exists()){
				bmp = BitmapFactory.decodeFile(f.getPath());
				if (bmp != null)
				{
					builder.bitmapCache.put(imageInfo.image, bmp);
					ThumbUiUpdate uiUpdate = new ThumbUiUpdate(builder, imageInfo, bmp, imageView);
					((Activity)imageView.getContext()).runOnUiThread(uiUpdate);
				}
			}else{
				// The bitmap is rotated before ThumbnailUtils crops it to 150x150, so the
				// thumbnail keeps the photo's recorded orientation.
				bmp = ThumbnailUtils.extractThumbnail(ThumbBuilder.rotateBitmap(BitmapFactory.decodeFile(imageInfo.image), ThumbBuilder.readPictureDegree(imageInfo.image)), 150, 150);
				if (bmp != null)
				{
					builder.bitmapCache.put(imageInfo.image, bmp);
					ThumbUiUpdate uiUpdate = new ThumbUiUpdate(builder, imageInfo, bmp, imageView);
					((Activity)imageView.getContext()).runOnUiThread(uiUpdate);
					// The UI update is queued before the file write, so the display does not wait
					// on saving.
					builder.saveThumb(imageInfo.image, bmp);
				}
			}
			
		}
		
	}
}
