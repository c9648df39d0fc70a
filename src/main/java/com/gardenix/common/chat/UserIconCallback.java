package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

/**
 * Stores loaded avatar bitmaps for self and peer and redraws row icons.
 */
class UserIconCallback implements OnDnImgCacheListener {

	final ChatPage page;
	UserIconCallback(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onFinish(String key, String url, Bitmap bitmap) {
		if(key != null && bitmap != null && bitmap != null){
			if(key.equals(page.mSelfIconUrl)){
				page.mSelfIconBitmap = bitmap;
			}else if(key.equals(page.mPeerIconUrl)){
				page.mPeerIconBitmap = bitmap;
			}
			page.refreshActionIcons();
		}
	}

	@Override
	public void onProgress(String key, int totalSize, int loadedSize) {
	}

	@Override
	public void onCache(String key, String url, Bitmap bitmap) {
		if(bitmap != null && key != null){
			if(key.equals(page.mSelfIconUrl)){
				page.mSelfIconBitmap = bitmap;
			}else if(key.equals(page.mPeerIconUrl)){
				page.mPeerIconBitmap = bitmap;
			}
		}
		// Icons are redrawn even when the cached bitmap or key is null.
		page.refreshActionIcons();
	}
	
}
