/*
 * Thumbnail view for one comment image: it shows the bitmap from the comment page cache when
 * present, and otherwise starts a download sized to 120 scaled pixels.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class CommentImageView extends ImageView {

	ImageInfo imageInfo; 
	final CommentItemView3 owner;
	
	public CommentImageView(CommentItemView3 owner, Context context) {
		super(context);

		this.owner = owner;
	}
	
	public void setImageInfo(ImageInfo imageInfo) {
		// A null ImageInfo leaves the previous image and info in place.
		if (imageInfo == null) {
			return;
		}
		
		this.imageInfo = imageInfo;
		Bitmap bitmap = owner.page.cache.get(this.imageInfo.thumb);
		if (bitmap != null) {
			this.setImageBitmap(bitmap);
		} else {
			owner.page.imageLoader.dnImg(this.imageInfo.thumb, Utils.getRealPixel2(120), new CommentImageLoadListener(this));
		}
	
	}

}
