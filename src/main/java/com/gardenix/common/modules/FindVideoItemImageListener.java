package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the loaded bitmap on the cover of the cell that requested it.
 */
class FindVideoItemImageListener implements OnDnImgListener
{
	final FindVideoItem itemView;
	private final BaseItemInfo info;
	
	FindVideoItemImageListener(FindVideoItem itemView, BaseItemInfo info)
	{
		this.itemView = itemView;
		this.info = info;
	}
	@Override
	public void onFinish(String url, String path, Bitmap bm) {
		// Compares with the URL of the item the cell shows now; a null url here would throw.
		if(url.equals(itemView.itemInfo.imageUrl))
		{
			itemView.coverImage.setImageBitmap(bm);
		}
	}
	@Override
	public void onProgress(String url, int current, int total) {
		
	}
}
