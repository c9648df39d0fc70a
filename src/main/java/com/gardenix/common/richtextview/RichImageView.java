package com.gardenix.common.richtextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One image of a rich text view. The bitmap is fetched through the owner's loader when the view
 * comes on screen (load) and dropped again when it leaves (release); a tap reports the image URL
 * to the owner's image listener.
 */
class RichImageView extends ImageView {
	final RichTextView owner;
	private String url;
	private boolean loaded = false;

	RichImageView(RichTextView owner, Context context) {
		super(context);
		this.owner = owner;
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(RichImageView.this.owner.imgClickListener != null) {
					RichImageView.this.owner.imgClickListener.onClickImg(url);
				}
			}
		});
	}

	public void setImageUrl(String url) {
		this.url = url;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Starts the download at screen width; a result for another URL than the current one is
	 * ignored.
	 */
	public void load() {
		if(url == null) {
			return;
		}
		loaded = true;
		final String requested = url;
		owner.imageLoader.dnImg(url, Utils.getScreenW(), new DnImg.OnDnImgListener() {

			@Override
			public void onFinish(String key, String file, Bitmap bitmap) {
				if(loaded && requested.equals(url) && bitmap != null) {
					setImageBitmap(bitmap);
				}
			}

			@Override
			public void onProgress(String key, int downloadSize, int totalSize) {
			}
		});
	}

	public void release() {
		loaded = false;
		setImageBitmap(null);
	}
}
