package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the loaded thumbnail and removes the placeholder background of the cell that requested it.
 */
class FindWordAndImageItemImageListener implements OnDnImgListener
{
	final FindWordAndImageItem itemView;
	private final BaseItemInfo info;
	
	FindWordAndImageItemImageListener(FindWordAndImageItem itemView, BaseItemInfo info)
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
			// Background 0 removes the placeholder; setItemInfo puts it back before the next load.
			itemView.coverImage.setBackgroundResource(0);
		}
	}
	@Override
	public void onProgress(String url, int current, int total) {
		
	}
}
