/*
 * Receives the result of one avatar download and shows the bitmap in the item view that requested
 * it.
 */
package com.gardenix.v391.findpage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class FindContentImageLoadCallback implements OnDnImgListener {

	final FindContentItemView itemView;
	private final ArticleHeaderData data;
	 
	FindContentImageLoadCallback(FindContentItemView itemView, ArticleHeaderData data){
		this.itemView = itemView;
		this.data = data;
	}
	
	@Override
    public void onProgress(final String urlstr, int cur, int total)
    {
    }
    
    @Override
    public void onFinish(final String urlstr, final String filePath, final Bitmap bitmap)
    {
        // Ignores a missing bitmap, and any finish whose URL differs from the avatar URL captured
        // when the request was made.
        if (bitmap != null && urlstr != null && urlstr.equals(data.avatarUrl)) {
            itemView.avatarView.setImageBitmap(bitmap);
        }
    }
}
